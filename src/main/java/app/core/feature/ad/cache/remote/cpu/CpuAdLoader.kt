/*
 * Loads Baidu CPU native content ads as a suspending call. fetchDefaultAds and fetchAds run on the
 * IO dispatcher and check that the current FontScaleSettings item has an auth code with a
 * non-empty appId; if it does not, they return a default Response2 with a message. When the check
 * passes, they pick a slot pair and list scene from the companion and call loadCpuAd. loadCpuAd
 * builds a CPUAdRequest and starts NativeCPUManager.loadAd. The SDK result returns through the
 * helper's AdListener into ResultConsumer, which resumes the waiting coroutine with it.
 */
package app.core.feature.ad.cache.remote.cpu

import app.codec.decode.decodeString
import app.keyboard.AppContextHolder
import ads.core.fragment.FontScaleSettings
import app.login.model.StringPair
import app.login.prefs.PrefsFacade
import app.network.response.Response2
import app.network.response.ResultCallback
import ad.cpu.feed.BaseItem
import ad.cpu.feed.CpuAdLoader as CpuFeedLoader
import app.module.lifecycle.ModuleDispatcher
import com.baidu.mobads.sdk.api.CPUAdRequest
import com.baidu.mobads.sdk.api.NativeCPUManager
import com.jra.crypto.NativeStringDecryptor
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class CpuAdLoader {
    
    companion object {
        @JvmField
        val logTag: String = decodeString(byteArrayOf(), 99)
        /**
         * Slot pair for fetchDefaultAds. Its second value is parsed to an Int and passed as the
         * second argument of loadAd; if it does not parse, 1022 is used instead.
         */
        private val primarySlot: StringPair = StringPair(
            NativeStringDecryptor.decrypt(byteArrayOf(), 254),
            NativeStringDecryptor.decrypt(byteArrayOf(), 140)
        )
        /**
         * Slot pair for fetchAds, read the same way as primarySlot.
         */
        private val fallbackSlot: StringPair = StringPair(
            NativeStringDecryptor.decrypt(byteArrayOf(), 150),
            NativeStringDecryptor.decrypt(byteArrayOf(), 27)
        )
    }

    /**
     * 加载 CPU 自渲染广告
     * @param requestKeyword 搜索关键字，为空时不设置
     */
    private suspend fun loadCpuAd(
        adCount: Int,
        appId: String,
        slot: StringPair,
        listScene: Int,
        requestKeyword: String?
    ): Response2<BaseItem> {
        // The caller stays suspended until ResultConsumer resumes this continuation from the
        // listener callback.
        return suspendCoroutine { continuation ->
            val helper = CpuFeedLoader(decodeString(byteArrayOf(), 17))
            helper.setSlot(slot)

            // The helper's inner AdListener wraps ResultConsumer, so whatever the SDK reports
            // reaches the continuation through it.
            val adListener = helper.AdListener(ResultConsumer(continuation))
            val cpuManager = NativeCPUManager(AppContextHolder.getContext(), appId, adListener)

            
            // 构造请求参数
            val requestBuilder = CPUAdRequest.Builder()
            requestBuilder.setDownloadAppConfirmPolicy(1)

            // 获取保存的userId，如果不存在则生成新的
            val authCode = PrefsFacade.getString(decodeString(byteArrayOf(), 11), "")
            // A stored id is reused, so repeated requests carry the same custom user id. Otherwise
            // a random UUID string is trimmed to its first 16 characters and written to prefs.
            val userId = if (authCode.isEmpty()){
                val newUserId = UUID.randomUUID().toString()
                    .replace(NativeStringDecryptor.decrypt(byteArrayOf(), 83), "")
                    .substring(0, 16)
                PrefsFacade.putString(decodeString(byteArrayOf(), 10), newUserId)
                newUserId
            } else {
                authCode
            }

            // 设置用户ID
            requestBuilder.setCustomUserId(userId)

            // 设置列表场景
            requestBuilder.setListScene(listScene)

            // 设置搜索关键字
            if (!requestKeyword.isNullOrEmpty()) {
                requestBuilder.setKeyWords(requestKeyword)
            }

            // 添加额外参数
            requestBuilder.addExtra(decodeString(byteArrayOf(), 194), decodeString(byteArrayOf(), 210))

            // 设置字体大小，根据设置中的fontLevel指定字体大小
            val fontLevel = FontScaleSettings.getInstance().getFontLevel()
            // Font levels outside 0 to 2, for example 3 or -1, fall back to REGULAR.
            val cpuFontSize = when (fontLevel) {
                0 -> com.baidu.mobads.sdk.api.CpuLpFontSize.REGULAR  // 默认大小
                1 -> com.baidu.mobads.sdk.api.CpuLpFontSize.LARGE    // 偏大
                2 -> com.baidu.mobads.sdk.api.CpuLpFontSize.EXTRA_LARGE  // 超大
                else -> com.baidu.mobads.sdk.api.CpuLpFontSize.REGULAR
            }
            requestBuilder.setLpFontSize(cpuFontSize)
            
            // 设置子渠道ID
            val subChannelId = ModuleDispatcher.getValue("")
            requestBuilder.setSubChannelId(subChannelId)
            
            // 应用请求参数
            cpuManager.setRequestParameter(requestBuilder.build())
            
            // 设置请求超时
            cpuManager.setRequestTimeoutMillis(10000)

            // 加载广告！
            cpuManager.loadAd(adCount, slot.second.toIntOrNull() ?: 1022, true)
        }
    }

    /**
     * 获取默认广告：使用主广告位，不带关键字
     */
    suspend fun fetchDefaultAds(): Response2<BaseItem> = withContext(kotlinx.coroutines.Dispatchers.IO) {
        // A missing session item or auth code returns early with a default response and a message,
        // and the SDK is never contacted.
        val loginSession = FontScaleSettings.getInstance().currentItem
            ?: return@withContext Response2.FACTORY.createWithDefaults(message = decodeString(byteArrayOf(), 77))
        val auth = loginSession.authCode
            ?: return@withContext Response2.FACTORY.createWithDefaults(message = decodeString(byteArrayOf(), 121))
        
        val appId = auth.appId

        // isNullOrEmpty treats a null appId and an empty one the same way, so both end the call
        // here.
        if (appId.isNullOrEmpty()) {
            return@withContext Response2.FACTORY.createWithDefaults(message = NativeStringDecryptor.decrypt(byteArrayOf(), 184))
        }

        // Default ads always ask for one item from primarySlot with list scene 19 and no keyword.
        val (slot, listScene) = primarySlot to 19

        return@withContext loadCpuAd(1, appId, slot, listScene, null)
    }

    suspend fun fetchAds(requestKeyword: String?, adCount: Int): Response2<BaseItem> = withContext(kotlinx.coroutines.Dispatchers.IO){
        val loginSession = FontScaleSettings.getInstance().currentItem
            ?: return@withContext Response2.FACTORY.createWithDefaults(message = decodeString(byteArrayOf(), 197))
        val auth = loginSession.authCode
            ?: return@withContext Response2.FACTORY.createWithDefaults(message = decodeString(byteArrayOf(), 0))
        
        val appId = auth.appId

        if (appId.isNullOrEmpty()) {
            return@withContext Response2.FACTORY.createWithDefaults(message = NativeStringDecryptor.decrypt(byteArrayOf(), 126))
        }

        // Keyword requests use fallbackSlot, list scene 15 and the caller's adCount. A null or
        // empty keyword means loadCpuAd skips setKeyWords.
        val (slot, listScene) = fallbackSlot to 15

        return@withContext loadCpuAd(adCount, appId, slot, listScene, requestKeyword)
    }
    
    /**
     * 将广告加载结果回传给挂起的协程
     */
    private class ResultConsumer(private val continuation: Continuation<Response2<BaseItem>>) :
        ResultCallback<Response2<BaseItem>> {

        /**
         * ResultCallback entry point; it hands the result straight to resume.
         */
        override fun accept(interactionGroup: Response2<BaseItem>) {
            resume(interactionGroup)
        }

        fun resume(interactionGroup: Response2<BaseItem>) {
            // Resuming a Kotlin continuation a second time throws IllegalStateException, so this
            // relies on one result per load.
            continuation.resume(interactionGroup)
        }
    }
}
