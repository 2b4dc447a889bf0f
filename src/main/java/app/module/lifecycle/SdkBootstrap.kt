/*
 * Initializes DPSdk once per call and publishes the outcome through initState. initSdk builds one
 * shared DPSdkConfig and first tries to turn the channel argument into a CustomConfig, registering
 * it through reflection. If that works, the SDK starts with a fixed identifier; otherwise a file
 * name found in the assets root is used instead. The init listener routes the SDK's result to
 * onInitResult, which posts it to the LiveData. buildPath is independent and only reads the
 * current scope from FontScaleSettings.
 */
package app.module.lifecycle

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicInteger
import app.ads.sdk.content.core.adapter.BaiduExpressInterstitialAdapter
import app.ads.sdk.content.core.decode.ChannelDecoder
import app.ads.sdk.content.core.holder.ClientConfigHolder
import app.ads.sdk.content.core.model.CustomConfig
import app.codec.decode.decodeString
import app.login.config.AppConfig
import ads.core.fragment.FontScaleSettings
import app.keyboard.AppContextHolder

/**
 * DPSdk 初始化管理器
 *
 * 功能：
 * - SDK 初始化（优先使用渠道参数解析出的自定义配置，否则使用 assets 中的配置文件）
 * - 拼接带 scope 的标识
 * - 初始化状态管理（LiveData）
 */
object SdkBootstrap {

    /** 初始化结果，供外部订阅 */
    val initState = MutableLiveData<Boolean>()

    /** 初始化尝试计数器 */
    private val initAttempts = AtomicInteger(0)

    /** 日志标签 */
    @JvmField
    val tag = decodeString(byteArrayOf(), 115)

    /**
     * 初始化 DPSdk
     * @param context 上下文
     * @param channel 渠道参数（为 null、空或无法解析时，改用 assets 中查找到的配置文件）
     */
    fun initSdk(context: Context, channel: String?) {
        AppConfig.logInfo(
            decodeString(byteArrayOf(), 109),
            StringBuilder().append(decodeString(byteArrayOf(), 47)).append(channel).toString()
        )

        // Once the attempt counter is at 3 or more, the call logs the count and returns without
        // touching the SDK. Nothing is posted to initState in that case.
        if (initAttempts.get() >= 3) {
            AppConfig.logWarn(
                decodeString(byteArrayOf(), 44),
                StringBuilder()
                        .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 208))
                        .append(initAttempts.get()).append(decodeString(byteArrayOf(), 130)).toString()
            )
            return
        }

        // The same config, including its listener, is used on both init paths, so the result
        // always reaches onInitResult whichever branch runs.
        val dpCfg = DPSdkConfig.Builder()
            .debug(true)
            .needInitAppLog(false)
            .initListener { onInitResult(it) }
            .build()

        // Any failure during parsing or registration comes back as false, which sends control to
        // the assets fallback rather than aborting.
        val configReturned = tryRegister(channel)

        if (configReturned) {
            DPSdk.init(context, decodeString(byteArrayOf(), 149), dpCfg)
        } else {
            // This can be an empty string when no candidate file exists, and it is still passed to
            // DPSdk.init.
            val resolved = resolveChannel()
            AppConfig.logInfo(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 76),
                StringBuilder().append(decodeString(byteArrayOf(), 229)).append(resolved).toString()
            )
            DPSdk.init(context, resolved, dpCfg)
        }

        // This is read only to log the appId after init has been requested.
        val sessionMap = ClientConfigHolder.clientLazy
        AppConfig.logInfo(
            decodeString(byteArrayOf(), 7),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 92) + configReturned +
                NativeStringDecryptor.decryptToString(byteArrayOf(), 39) + sessionMap.appId
        )
    }

    /**
     * 将当前 scope 与 uniqueId 拼接
     * @param uniqueId 追加的标识，可为 null
     * @return scope 与 uniqueId 均非空时返回拼接结果，否则返回 scope 本身
     */
    fun buildPath(uniqueId: String? = null): String? {
        val item = FontScaleSettings.getInstance().currentItem
        var scope = item?.scope

        // Joining happens only when both parts are non-empty. For example, scope "s" and uniqueId
        // "u" give "s" + separator + "u", while uniqueId null gives back "s". A null or empty
        // scope is returned as it is.
        if (!scope.isNullOrEmpty() && !uniqueId.isNullOrEmpty()) {
            val builder = StringBuilder().append(scope)
            scope = builder.append(decodeString(byteArrayOf(), 111)).append(uniqueId).toString()
        }

        return scope
    }

    /**
     * 将渠道参数解析为自定义配置，并通过反射注册
     * @return 注册成功返回 true，否则返回 false
     */
    private fun tryRegister(channel: String?): Boolean {
        return try {
            val dpConfigCustom = parseConfig(channel)
            if (dpConfigCustom != null) {
                // The method is resolved by name with a single CustomConfig parameter. The class
                // object is passed as the receiver, so the target is expected to be static.
                val gClazz = Class.forName(NativeStringDecryptor.decryptToString(byteArrayOf(), 17))
                val gInstance = gClazz.getDeclaredMethod(NativeStringDecryptor.decryptToString(byteArrayOf(), 245), CustomConfig::class.java)
                gInstance.isAccessible = true
                gInstance.invoke(gClazz, dpConfigCustom)
                true
            } else {
                AppConfig.logInfo(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 85),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 111)
                )
                false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    /** SDK 初始化结果回调 */
    private fun onInitResult(success: Boolean) {
        AppConfig.logInfo(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 75),
            decodeString(byteArrayOf(), 97) + success
        )
        // postValue is used so the callback may arrive on any thread. If several results are
        // posted before the main thread runs, observers see only the last one.
        initState.postValue(success)
    }

    /**
     * 从 assets 目录查找配置文件名
     * @return 找到的文件名，未找到返回空字符串
     */
    private fun resolveChannel(): String {
        // Candidate names are tried in order, and the first one that exists wins. The second is
        // checked only when the first is absent.
        val s1 = findAssetMatching(
            decodeString(byteArrayOf(), 10),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 87),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 94),
            decodeString(byteArrayOf(), 125),
            decodeString(byteArrayOf(), 122)
        )
        if (!s1.isNullOrEmpty()) return s1
        val s2 = findAssetMatching(
            decodeString(byteArrayOf(), 156),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 108),
            decodeString(byteArrayOf(), 157),
            decodeString(byteArrayOf(), 246),
            decodeString(byteArrayOf(), 40),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 22),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 172)
        )
        return s2 ?: ""
    }

    /**
     * 将各段拼接成文件名，并在 assets 根目录中查找同名文件
     */
    private fun findAssetMatching(vararg strs: String): String? {
        return try {
            // The segments are joined with no separator into one exact file name.
            val target = strs.joinToString("", transform = { it })
            // Only the top level of assets is listed, and the match must be exact. A null listing
            // or any exception yields null.
            AppContextHolder.getContext().assets.list("")?.find { it == target }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** 将渠道参数转换为自定义配置；为空时返回 null */
    private fun parseConfig(channel: String?): CustomConfig? {
        if (channel.isNullOrEmpty()) {
            AppConfig.logInfo(
                decodeString(byteArrayOf(), 38),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 239)
            )
            return null
        }
        // Exceptions from decoding or conversion are not caught here and surface in tryRegister's
        // catch.
        return BaiduExpressInterstitialAdapter.convert(ChannelDecoder.decode(channel))
    }
}
