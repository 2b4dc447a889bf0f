/*
 * Turns content items delivered by the Baidu native CPU SDK into BookInfo entries and reports one
 * load result to a ResultCallback. AdListener receives the SDK events. The first of onAdLoaded or
 * onAdError completes the callback, and any later result is ignored. On success, buildAds maps
 * each IBasicCPUData item, stores the list in children and replies with the loader itself. Most
 * items also get an observer that, once given a container, registers views with the SDK through
 * NativeStatusCallback, which forwards some of the SDK's status messages to ModuleDispatcher. The
 * slot from setSlot is copied onto items while they are built, so it should be set before loading.
 */
package ad.cpu.feed

import app.codec.decode.decodeString
import app.module.lifecycle.ModuleDispatcher
import app.keyboard.AppContextHolder
import app.login.config.AppConfig
import app.login.model.BookInfo
import app.login.model.StringPair
import ads.core.fragment.FontScaleController
import app.ads.model.LoadRequest
import app.network.response.Response2
import app.network.response.ResultCallback
import com.baidu.mobads.sdk.api.IBasicCPUData
import com.baidu.mobads.sdk.api.NativeCPUManager
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicBoolean

class CpuAdLoader(private val source: String) : PrimaryItem(source) {
    /**
     * Returns an empty list for null or empty input. Otherwise it maps items in input order,
     * skipping some, so the result can be shorter than the input. SDK fields go to differently
     * named BookInfo properties (title to caption, author to title, updateTime to author), so
     * readers of BookInfo must follow this mapping rather than the names.
     */
    private fun buildAds(list: List<IBasicCPUData>?): List<BookInfo> {
        val result = ArrayList<BookInfo>()
        if (list == null || list.isEmpty()) return result

        for (data in list) {
            AppConfig.logDebug(
                decodeString(byteArrayOf(), 253),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 134) + data.title +
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 234) + data.type
            )
            val adType = data.type
            // Items of this one type are dropped while FontScaleController reports itself
            // unavailable.
            if (adType == NativeStringDecryptor.decryptToString(byteArrayOf(), 0) && !FontScaleController.getInstance().isAvailable()) {
                continue
            }

            val ad = BookInfo()
            ad.caption = data.title
            ad.edition = data.desc
            ad.title = data.author
            ad.author = data.updateTime
            ad.cover = data.contentClickUrl
            ad.placeholder = decodeString(byteArrayOf(), 14)
            ad.available = data.isNeedDownloadApp
            ad.genre = data.baiduLogoUrl
            ad.source = data.brandName
            ad.timestamp = data.hotId
            ad.summary = data.hotWord
            ad.rating = data.score
            // Owner is copied at build time, so a later setSlot call does not reach items already
            // built.
            ad.owner = owner

            // Subtitle is set only when the SDK supplies an image, as a decoded prefix followed by
            // that image.
            data.image?.let {
                ad.subtitle = decodeString(byteArrayOf(), 106) + it
            }

            // Pages records the layout kind (5, 4, 3, or 1/0 in the fallback) that later decides
            // observer registration and status reactions. For example, an item of an unlisted type
            // with empty imageUrls and three smallImageUrls gets those three as tags and pages 1;
            // if both lists are null it gets pages 0.
            when (adType) {
                decodeString(byteArrayOf(), 72) -> {
                    ad.pages = 5
                }
                NativeStringDecryptor.decryptToString(byteArrayOf(), 80) -> {
                    ad.pages = 4
                    val urls = data.imageUrls
                    // Prefers imageUrls when non-empty, otherwise smallImageUrls, which may itself
                    // be null or empty.
                    ad.tags = if (urls != null && urls.isNotEmpty()) data.imageUrls else data.smallImageUrls
                }
                decodeString(byteArrayOf(), 252) -> {
                    ad.pages = 3
                    // A single-element list holding thumbUrl, whatever its value.
                    ad.tags = arrayListOf(data.thumbUrl)
                }
                else -> {
                    val urls = data.imageUrls
                    val validUrls: MutableList<String?>? = if (urls != null && urls.isNotEmpty()) data.imageUrls else data.smallImageUrls
                    val count = validUrls?.size ?: 0
                    ad.tags = validUrls
                    ad.pages = if (count > 0) 1 else 0
                }
            }

            // Items with pages 5 get no observer, so their views are never registered and they
            // raise no NativeStatusCallback events.
            if (ad.pages != 5) {
                // Runs only when the host invokes the observer with a container, binding its
                // anchor, above and below views to this SDK item.
                ad.observer = ResultCallback { container ->
                    data.registerViewForInteraction(
                        container.anchor,
                        container.above,
                        container.below,
                        NativeStatusCallback(ad)
                    )
                }
            }

            result.add(ad)
        }

        return result
    }

    /**
     * The key is the source string passed to the constructor.
     */
    override val key: String get() {
        return source
    }

    /** The slot (name and code) the loaded items belong to; each item gets it as its owner. */
    fun setSlot(slot: StringPair) {
        // Read by buildAds for every item built afterwards.
        owner = slot
    }

    /**
     * Adapts the SDK listener to a single ResultCallback reply; the inner class also writes the
     * outer loader's children.
     */
    internal inner class AdListener(private val callback: ResultCallback<Response2<BaseItem>>) : NativeCPUManager.CPUAdListener {
        // Ensures the callback receives only the first result.
        private val sdkCalled = AtomicBoolean(false)

        /**
         * Logs the failure, then replies with the SDK code and message, or a decoded default when
         * the message is null. This happens only if no result was sent yet.
         */
        override fun onAdError(msg: String?, code: Int) {
            val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 224)
            val sb = StringBuilder()
            sb.append(decodeString(byteArrayOf(), 43)).append(msg)
            AppConfig.logDebug(tag, sb.append(decodeString(byteArrayOf(), 237)).append(code).toString())
            if (sdkCalled.compareAndSet(false, true)) {
                callback.accept(Response2.withCodeAndMessage(code, msg ?: NativeStringDecryptor.decryptToString(byteArrayOf(), 157)))
            }
        }

        /**
         * An empty or null list replies with a default response and leaves children unchanged.
         */
        override fun onAdLoaded(allData: List<IBasicCPUData>?) {
            if (sdkCalled.compareAndSet(false, true)) {
                if (allData == null || allData.isEmpty()) {
                    callback.accept(Response2.createWithDefaults(message = decodeString(byteArrayOf(), 38)))
                    return
                }
                val children = buildAds(allData)
                // Children is assigned before the callback so the receiver of the loader already
                // sees the built items.
                this@CpuAdLoader.children = children
                AppConfig.logDebug(decodeString(byteArrayOf(), 26), decodeString(byteArrayOf(), 204) + children.size)
                callback.accept(Response2.of(this@CpuAdLoader))
            }
        }

        /**
         * Only logs; the dislike does not remove the item from children.
         */
        override fun onDisLikeAdClick(code: Int, reason: String?) {
            val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 108)
            val sb = StringBuilder()
            sb.append(decodeString(byteArrayOf(), 62)).append(code)
            AppConfig.logDebug(tag, sb.append(decodeString(byteArrayOf(), 224)).append(reason).toString())
        }

        /**
         * Leaving the landing page dispatches an init for this module with a fresh, empty
         * BookInfo.
         */
        override fun onExitLp() {
            AppConfig.logDebug(decodeString(byteArrayOf(), 41), decodeString(byteArrayOf(), 126))
            ModuleDispatcher.dispatchInit(getModuleKey(), AppContextHolder.getApplication(), BookInfo())
        }

        /**
         * Acts only when one parameter equals a decoded constant. It then dispatches an attach if
         * a second parameter matches another constant; the postBackListener is never used.
         */
        override fun onLpCustomEventCallBack(params: HashMap<String, Any>?, postBackListener: NativeCPUManager.DataPostBackListener?) {
            if (params?.get(NativeStringDecryptor.decryptToString(byteArrayOf(), 1)) != decodeString(byteArrayOf(), 103)) return

            if (params?.get(decodeString(byteArrayOf(), 94)) == NativeStringDecryptor.decryptToString(byteArrayOf(), 4)) {
                ModuleDispatcher.dispatchAttach(getModuleKey(), AppContextHolder.getApplication(), LoadRequest(decodeString(byteArrayOf(), 41)))
            }
        }

        /**
         * Download failure and success are only logged.
         */
        override fun onVideoDownloadFailed() {
            AppConfig.logDebug(NativeStringDecryptor.decryptToString(byteArrayOf(), 94), decodeString(byteArrayOf(), 132))
        }

        override fun onVideoDownloadSuccess() {
            AppConfig.logDebug(decodeString(byteArrayOf(), 111), NativeStringDecryptor.decryptToString(byteArrayOf(), 146))
        }
    }

    /**
     * Keeps the BookInfo it was registered for so that its reactions depend on that item's pages
     * value.
     */
    internal inner class NativeStatusCallback(private val ad: BookInfo) : IBasicCPUData.CpuNativeStatusCB {

        override fun onAdDownloadWindowShow() {
            AppConfig.logDebug(decodeString(byteArrayOf(), 158), NativeStringDecryptor.decryptToString(byteArrayOf(), 10))
        }

        override fun onAdStatusChanged(status: String?, code: Int) {
            val tag = decodeString(byteArrayOf(), 145)
            val sb = StringBuilder()
            sb.append(decodeString(byteArrayOf(), 230)).append(status)
            AppConfig.logDebug(tag, sb.append(decodeString(byteArrayOf(), 102)).append(code).toString())
        }

        /**
         * The first message dispatches an attach for pages 4 and a start with the item otherwise.
         * The second dispatches a pause only for pages 4. Every message is logged afterwards,
         * matched or not.
         */
        override fun onNotifyPerformance(msg: String?) {
            if (msg == decodeString(byteArrayOf(), 44)) {
                if (ad.pages == 4) {
                    ModuleDispatcher.dispatchAttach(getModuleKey(), AppContextHolder.getApplication(), LoadRequest(decodeString(byteArrayOf(), 199)))
                } else {
                    ModuleDispatcher.dispatchStart(getModuleKey(), AppContextHolder.getApplication(), ad)
                }
            } else if (msg == NativeStringDecryptor.decryptToString(byteArrayOf(), 62) && ad.pages == 4) {
                ModuleDispatcher.dispatchPause(getModuleKey(), AppContextHolder.getApplication(), LoadRequest(NativeStringDecryptor.decryptToString(byteArrayOf(), 133)))
            }
            val tag = decodeString(byteArrayOf(), 107)
            val sb = StringBuilder()
            AppConfig.logDebug(tag, sb.append(decodeString(byteArrayOf(), 41)).append(msg).toString())
        }

        /**
         * The permission, privacy and download-window events are only logged.
         */
        override fun onPermissionClose() {
            AppConfig.logDebug(NativeStringDecryptor.decryptToString(byteArrayOf(), 217), NativeStringDecryptor.decryptToString(byteArrayOf(), 210))
        }

        override fun onPermissionShow() {
            AppConfig.logDebug(NativeStringDecryptor.decryptToString(byteArrayOf(), 222), NativeStringDecryptor.decryptToString(byteArrayOf(), 3))
        }

        override fun onPrivacyClick() {
            AppConfig.logDebug(decodeString(byteArrayOf(), 57), decodeString(byteArrayOf(), 26))
        }

        override fun onPrivacyLpClose() {
            AppConfig.logDebug(decodeString(byteArrayOf(), 1), NativeStringDecryptor.decryptToString(byteArrayOf(), 79))
        }
    }

    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 227)
    }
}
