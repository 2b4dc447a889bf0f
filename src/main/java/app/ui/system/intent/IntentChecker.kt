package app.ui.system.intent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.codec.decode.decodeString
import app.wxlogin.logWithTag
import com.jra.crypto.NativeStringDecryptor

/**
 * 意图检查器，用于检查已安装应用、系统功能和能力
 */
object IntentChecker {
    private val stringKeyA: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 100)
    private val stringKeyB: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 97)

    /**
     * 检查特定包是否安装
     * @param context 上下文
     * @return 如果包已安装返回 true，否则返回 false
     */
    fun isPackageInstalled(context: Context): Boolean {
        val packageManager = context.packageManager

        return runCatching {
            packageManager.getPackageInfo(decodeString(byteArrayOf(), 104), 0)
            true
        }.getOrDefault(false)
    }

    /**
     * 检查是否可以打开特定的意图
     * @param context 上下文
     * @param intentUrl 意图 URL
     * @return 如果可以打开意图 URL 返回 true，否则返回 false
     */
    fun canOpenUrl(context: Context, intentUrl: String): Boolean {
        // 创建 Uri
        val intentUri = Uri.parse(intentUrl)

        // 创建 Intent
        val intent = Intent(decodeString(byteArrayOf(), 90), intentUri)

        // 检查可以处理该 Intent 的应用
        val packageManager: PackageManager = context.packageManager
        val activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        // 输出结果
        if (activities.isNotEmpty()) {
            logWithTag(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 11),
                activities.first().toString()
            )
        } else {
            logWithTag(
                decodeString(byteArrayOf(), 110),
                decodeString(byteArrayOf(), 229)
            )
        }
        return activities.isNotEmpty()

    }

    /**
     * 检查是否安装了其他应用
     * @param context 上下文
     * @return 如果安装了其他应用返回 true，否则返回 false
     */
    fun isOtherAppInstalled(context: Context): Boolean {
        val packageManager = context.packageManager

        return runCatching {
            packageManager.getPackageInfo(decodeString(byteArrayOf(), 133), 0)
            true  // 如果可以找到包信息，表示应用已安装
        }.getOrDefault(false)  // 如果会抛出异常，则表示应用未安装
    }

    /**
     * 检查是否有应用能够处理预设的 Intent
     * @param context 上下文
     * @return 如果有应用能够处理该 Intent 返回 true，否则返回 false
     */
    fun canResolvePresetUri(context: Context): Boolean {
        val presetIntent = Intent(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 25),
            Uri.parse(decodeString(byteArrayOf(), 87))
        )
        // 查询所有可以处理该 Intent 的应用
        val packageManager: PackageManager = context.packageManager
        val resolvedActivities = packageManager.queryIntentActivities(presetIntent, PackageManager.MATCH_DEFAULT_ONLY)

        return resolvedActivities.isNotEmpty()  // 如果有应用能够处理该 Intent，则返回 true
    }
}
