/*
 * Loads content-feed ads through the SDK's NativeCPUManager and returns them as Response2 results
 * behind the AdRepository interface. loadAd adds the default slot pair and calls loadAdInternal.
 * On the IO dispatcher, loadAdInternal checks the current FontScaleSettings item and its auth
 * code, then requestAd builds a CPUAdRequest and suspends until the SDK listener hands a result to
 * ContinuationCallback. The FontScaleSettings singleton also supplies the font level and the
 * isAnimationEnabled switch that gates saveAd and getCachedAd. Saved items sit in a map of weak
 * references keyed per slot.
 */
package app.cache.remote

import ad.cpu.feed.BaseItem
import ad.cpu.feed.CpuAdLoader
import app.module.lifecycle.ModuleDispatcher
import app.main.ads.feed.source.repository.AdRepository
import app.login.prefs.PrefsFacade
import ads.core.fragment.FontScaleSettings
import app.login.config.AppConfig
import app.login.model.StringPair
import app.keyboard.AppContextHolder
import app.network.response.Response2
import app.network.response.ResultCallback
import app.codec.decode.decodeString
import com.baidu.mobads.sdk.api.CPUAdRequest
import com.baidu.mobads.sdk.api.CpuLpFontSize
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.baidu.mobads.sdk.api.NativeCPUManager
import com.jra.crypto.BbPzER
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor is public, so direct construction gives a separate instance with its own empty
 * cache and repeats the permission setup in init; getInstance returns the one shared instance.
 */
class CpuAdLoader2 : AdRepository {
    
    companion object {
        @JvmStatic
        fun getInstance(): CpuAdLoader2 = getHolderInstance()
        
        /**
         * A plain lazy is synchronized by default, so concurrent first calls to getInstance still
         * get the same object.
         */
        private val instanceLazy = lazy { CpuAdLoader2() }
        private fun getHolderInstance() = instanceLazy.value
        
        @JvmField
        val requestTag = BbPzER.Ooooo00(byteArrayOf(), 140)
    }
    
    /**
     * Default slot pair that loadAd passes along; requestAd parses its second element as an
     * integer for the SDK load call.
     */
    private val appInfo = StringPair(
        BbPzER.Ooooo00(byteArrayOf(), 0),
        BbPzER.Ooooo00(byteArrayOf(), 77)
    )
    
    /**
     * Keyed by the second element of a slot pair. The values are weak, so once an item is
     * garbage-collected, get() returns null and getCachedAd reports a miss.
     */
    private val weakAdCache = HashMap<String, WeakReference<BaseItem>>()
    
    /**
     * Runs once per instance at construction, so both SDK permission flags are set before this
     * object creates any NativeCPUManager.
     */
    init {
        MobadsPermissionSettings.setPermissionReadDeviceID(true)
        MobadsPermissionSettings.setPermissionAppList(true)
    }
    
    /**
     * Adapts the callback-based SDK to a coroutine. It configures and starts one load, then stays
     * suspended until ContinuationCallback resumes it with the listener's result.
     */
    private suspend fun requestAd(moduleKey: String, adType: Int, appId: String, appInfo: StringPair): Response2<BaseItem>? = 
        suspendCoroutine { continuation ->
        val adLoader = CpuAdLoader(BbPzER.Ooooo00(byteArrayOf(), 33))
        adLoader.setSlot(appInfo)
        // The listener is the only path back to the suspended coroutine; if it never calls accept,
        // requestAd does not return.
        val listener = adLoader.AdListener(ContinuationCallback(continuation))
        val nativeCPUManager = NativeCPUManager(AppContextHolder.getContext(), appId, listener)
        val builder = CPUAdRequest.Builder()
        builder.setDownloadAppConfirmPolicy(1)
        
        val currentUserId = PrefsFacade.getString(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 135), "")
        // A stored id is reused as is. Otherwise a random UUID string is altered, cut to its first
        // 16 characters, written to prefs and used for this request.
        val customUserId =
            if (currentUserId.isEmpty()) {
                val formattedId = UUID.randomUUID().toString().replace(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 85), "").substring(0, 16)
                PrefsFacade.putString(BbPzER.Ooooo00(byteArrayOf(), 4), formattedId)  // 保存新的userId
                formattedId
            } else {
                currentUserId
            }
        builder.setCustomUserId(customUserId)
        
        // 适配字体大小
        val fontSize = FontScaleSettings.getInstance().maxLevel
        // Example: maxLevel 1 gives LARGE and 2 gives EXTRA_LARGE; 0, 3 or any other level falls
        // back to REGULAR.
        val cpuLpFontSize = when (fontSize) {
            1 -> CpuLpFontSize.LARGE
            2 -> CpuLpFontSize.EXTRA_LARGE
            else -> CpuLpFontSize.REGULAR
        }
        builder.setLpFontSize(cpuLpFontSize)
        // The module value looked up for moduleKey is logged together with appId and then sent as
        // the request's sub-channel id.
        val moduleId = ModuleDispatcher.getValue(moduleKey)
        val logMessage = StringBuilder()
        logMessage.append(decodeString(byteArrayOf(), 186)).append(appId)
        AppConfig.logDebug(
            BbPzER.Ooooo00(byteArrayOf(), 253),
            logMessage.append(decodeString(byteArrayOf(), 28)).append(moduleId).toString()
        )
        builder.setSubChannelId(moduleId)
        val request = builder.build()
        nativeCPUManager.setRequestParameter(request)
        // The SDK is given 10000 ms for this request.
        nativeCPUManager.setRequestTimeoutMillis(10000)
        // The slot's second element picks the integer argument. For example, "1085" gives 1085,
        // while "" or "abc" makes toIntOrNull return null, so 1022 is passed.
        nativeCPUManager.loadAd(adType, appInfo.second.toIntOrNull()?:1022, true)
    }

    /**
     * Returns true only when the animation switch is on and the item has a non-null owner key.
     * Saving under an existing key replaces the earlier weak entry.
     */
    override suspend fun saveAd(item: BaseItem): Boolean {
        if (FontScaleSettings.getInstance().isAnimationEnabled){
            val itemKey = item.owner?.second
            if (itemKey != null) {
                weakAdCache[itemKey] = WeakReference<BaseItem>(item)
                return true
            }
        }
        return false
    }


    /**
     * The checks run in order: no current item, then no auth code, then a null or empty appId.
     * Each failure returns a default response with its own message, and only a passing item
     * reaches requestAd. Those checks make the non-null assertions on authCode and appId hold. A
     * null from requestAd is also turned into a default response.
     */
    override suspend fun loadAdInternal(moduleKey: String, appInfo: StringPair, adType: Int): Response2<BaseItem> {
        return withContext(Dispatchers.IO) {
            val currentItem = FontScaleSettings.getInstance().currentItem
            
            when {
                currentItem == null -> Response2.FACTORY.createWithDefaults(message = oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 168))
                currentItem.authCode == null -> Response2.FACTORY.createWithDefaults(message = oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 139))
                currentItem.authCode?.appId.isNullOrEmpty() -> Response2.FACTORY.createWithDefaults(message = oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 161))
                else -> requestAd(moduleKey, adType, currentItem.authCode!!.appId!!, appInfo)
                    ?: Response2.FACTORY.createWithDefaults(message = BbPzER.Ooooo00(byteArrayOf(), 139))
            }
            
        }
    }

    override suspend fun loadAd(moduleKey: String, adType: Int): Response2<BaseItem> = 
        loadAdInternal(moduleKey, appInfo, adType)
    
    /**
     * Looks up by the pair's second element, the same key saveAd uses. It gives null when the
     * switch is off, the key is absent or the item was collected.
     */
    override suspend fun getCachedAd(appInfo: StringPair): BaseItem? {
        return if (FontScaleSettings.getInstance().isAnimationEnabled) {
            weakAdCache[appInfo.second]?.get()
        } else null
    }

    /**
     * Module 0 yields twelve pairs and module 2 yields eight. Any other id gives an empty list,
     * still wrapped in a Response2 rather than an error.
     */
    override suspend fun getAdSlots(moduleId: Int): Response2<List<StringPair>> {
        val tasks = mutableListOf<StringPair>()
        when (moduleId) {
            0 -> {
                tasks.add(StringPair(BbPzER.Ooooo00(byteArrayOf(), 31), BbPzER.Ooooo00(byteArrayOf(), 140)))
                tasks.add(StringPair(BbPzER.Ooooo00(byteArrayOf(), 86), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 124)))
                tasks.add(StringPair(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 202), BbPzER.Ooooo00(byteArrayOf(), 133)))
                tasks.add(StringPair(BbPzER.Ooooo00(byteArrayOf(), 72), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 199)))
                tasks.add(StringPair(BbPzER.Ooooo00(byteArrayOf(), 91), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 14)))
                tasks.add(StringPair(BbPzER.Ooooo00(byteArrayOf(), 86), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 141)))
                tasks.add(StringPair(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 164), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 251)))
                tasks.add(StringPair(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 197), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 4)))
                tasks.add(StringPair(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 210), BbPzER.Ooooo00(byteArrayOf(), 159)))
                tasks.add(StringPair(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 142), BbPzER.Ooooo00(byteArrayOf(), 197)))
                tasks.add(StringPair(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 175), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 209)))
                tasks.add(StringPair(BbPzER.Ooooo00(byteArrayOf(), 131), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 169)))
            }
            2 -> {
                tasks.add(StringPair(BbPzER.Ooooo00(byteArrayOf(), 79), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 194)))
                tasks.add(StringPair(BbPzER.Ooooo00(byteArrayOf(), 100), BbPzER.Ooooo00(byteArrayOf(), 146)))
                tasks.add(StringPair(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 4), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 162)))
                tasks.add(StringPair(BbPzER.Ooooo00(byteArrayOf(), 98), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 112)))
                tasks.add(StringPair(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 237), BbPzER.Ooooo00(byteArrayOf(), 49)))
                tasks.add(StringPair(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 143), BbPzER.Ooooo00(byteArrayOf(), 171)))
                tasks.add(StringPair(BbPzER.Ooooo00(byteArrayOf(), 92), oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 125)))
                tasks.add(StringPair(BbPzER.Ooooo00(byteArrayOf(), 74), BbPzER.Ooooo00(byteArrayOf(), 27)))
            }
            else -> {}
        }
        return Response2.FACTORY.of(tasks)
    }

    /**
     * Bridges ResultCallback to the continuation that requestAd suspended on.
     */
    private class ContinuationCallback(
        private val continuation: Continuation<Response2<BaseItem>?>
    ) : ResultCallback<Response2<BaseItem>> {
        override fun accept(result: Response2<BaseItem>) {
            resume(result)
        }

        /**
         * Always resumes with a success result. A null value becomes a default response in
         * loadAdInternal rather than an exception.
         */
        fun resume(result: Response2<BaseItem>?) {
            continuation.resumeWith(Result.success(result))
        }
    }
}
