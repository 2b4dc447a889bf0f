package analytics.reporting

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.binding.layout.EventReporter
import app.codec.decode.decodeString
import app.fragment.nav.AppLog
import app.login.config.AppConfig
import app.login.model.BookInfo
import app.ui.dialog.DialogLauncher
import app.web.config.UrlProvider
import ads.core.fragment.FontScaleSettings
import com.zalnobex.PageLoaderActivity
import com.jra.crypto.NativeStringDecryptor

/**
 * 更新对话框辅助类
 */
object UpdateDialogHelper {

    private val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 251)

    /**
     * 显示更新对话框
     */
    fun showUpdateDialog(context: Context?) {
        if (context == null) {
            AppLog.warn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 127), decodeString(byteArrayOf(), 223)
            )
            return
        }

        // 检查是否为 FragmentActivity
        if (context !is FragmentActivity) {
            AppLog.warn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 69), NativeStringDecryptor.decryptToString(byteArrayOf(), 40) + context + decodeString(byteArrayOf(), 1)
            )
            return
        }

        val activity = context as FragmentActivity

        // 检查 Activity 状态
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }

        // 检查 Activity 生命周期
        if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }

        val url = UrlProvider.getUpdateUrl()
        val config = PageLoaderActivity.LaunchConfig(url).apply {
            setCloseable(false)
        }
        // 显示对话框，结果只记录日志
        DialogLauncher.show(context, config, true) { result ->
            AppLog.warn(
                decodeString(byteArrayOf(), 88), UrlProvider.getPageName() + NativeStringDecryptor.decryptToString(byteArrayOf(), 4) + result
            )
        }
    }

    /**
     * 上报对话框事件到分析系统
     */
    fun reportEvent(bookInfo: BookInfo, eventStatus: String) {
        val params = mutableMapOf<String, String>()
        params[decodeString(byteArrayOf(), 250)] = bookInfo.getCaption() ?: ""
        params[decodeString(byteArrayOf(), 53)] = bookInfo.getPlaceholder()
        params[decodeString(byteArrayOf(), 44)] = eventStatus

        EventReporter.reportEvent(decodeString(byteArrayOf(), 24), params)
    }

    /**
     * 从配置的 code 字段中按分隔符取出指定部分
     * @param index 部分的索引（0表示第一部分，1表示第二部分）
     * @return 对应部分，如果不存在则返回空字符串
     */
    fun getPart(index: Int): String {
        val config = FontScaleSettings.getInstance().getCurrentItem()

        if (config == null) {
            AppConfig.logDebug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 13), decodeString(byteArrayOf(), 47)
            )
            return ""
        }

        val codeValue = config.getAuthCode()?.code
        if (codeValue.isNullOrEmpty()) {
            AppConfig.logDebug(
                decodeString(byteArrayOf(), 43), decodeString(byteArrayOf(), 139)
            )
            return ""
        }
        val parts = codeValue.split(NativeStringDecryptor.decryptToString(byteArrayOf(), 217))

        return if (parts.size - 1 >= index) {
            parts[index]
        } else {
            val tag = decodeString(byteArrayOf(), 142)
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 42)).append(index)
            AppConfig.logDebug(
                tag, builder.append(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 160)).append(
                    parts.size).append(']'
                ).toString(
                )
            )
            ""
        }
    }
}
