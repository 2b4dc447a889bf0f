/*
 * Pushes state to every placed HomeWidgetProvider widget, asks the launcher to pin a new one, and
 * reports whether any are placed. All public methods return false below Android 8.0 (API 26) and
 * do nothing there. The two update methods use the app-wide context from AppContextHolder, while
 * pinning and the placement check use the caller's context. The update methods catch any
 * Exception, print it and return false.
 */
package app.widget.pin

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import app.codec.decode.decodeString
import app.keyboard.AppContextHolder
import app.login.config.AppConfig
import app.ui.notification.WidgetViews
import com.player.widget.HomeWidgetProvider
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

object WidgetUpdater {
    @JvmField
    val tag: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 114)

    // 判断桌面上是否已有该 widget 的实例
    private fun hasWidgets(appWidgetManager: AppWidgetManager, componentName: ComponentName): Boolean {
        // A thrown exception and a null or empty id array all count as no widgets.
        return try {
            val ids = appWidgetManager.getAppWidgetIds(componentName)
            ids != null && ids.isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getWidgetManager(context: Context): AppWidgetManager {
        // The !! throws if the service is missing. Every caller first checks API 26, which also
        // covers the API 23 requirement.
        return context.getSystemService(AppWidgetManager::class.java)!!
    }

    fun updateWidgets(): Boolean {
        var isRefreshing = false
        // Below API 26 nothing runs and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val appWidgetManager = getWidgetManager(AppContextHolder.getContext())
                val componentName = ComponentName(AppContextHolder.getContext(), HomeWidgetProvider::class.java)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                // A null or empty id array still ends with isRefreshing set to true, even though
                // no widget was updated.
                if (appWidgetIds != null) {
                    for (id in appWidgetIds) {
                        // 创建最新的 RemoteViews
                        val views = WidgetViews()
                        // Each id gets its own newly built and refreshed WidgetViews instance.
                        views.refresh()
                        // 使用 AppWidgetManager.updateAppWidget(id, RemoteViews) 推送完整 RemoteViews
                        appWidgetManager.updateAppWidget(id, views)
                    }
                }
                // True only means the pass finished without an exception.
                isRefreshing = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return isRefreshing
    }

    fun notifyWidgetDataChanged(): Boolean {
        var isRefreshing = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val appWidgetManager = getWidgetManager(AppContextHolder.getContext())
                val componentName = ComponentName(AppContextHolder.getContext(), HomeWidgetProvider::class.java)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                if (appWidgetIds != null) {
                    for (id in appWidgetIds) {
                        // 使用 AppWidgetManager 直接通知数据集变化
                        appWidgetManager.notifyAppWidgetViewDataChanged(id, R.id.mor)
                    }
                }
                isRefreshing = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return isRefreshing
    }

    /**
     * 请求固定 widget（适用于 Android 8.0+）
     * @param context Context
     * @return true：请求已发出（但不保证用户已放置）；false：请求未发出或系统不支持
     */
    fun requestPinWidget(context: Context): Boolean {
        // Pinning needs API 26. Older versions return false without logging.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val appWidgetManager = getWidgetManager(context)
        val componentName = ComponentName(context, HomeWidgetProvider::class.java)

        // A callback is built only when the launcher supports pinning, so null means unsupported.
        // The broadcast uses request code 0 and an empty Intent. FLAG_CANCEL_CURRENT replaces an
        // earlier matching PendingIntent, and FLAG_IMMUTABLE declares its mutability.
        val callback = if (appWidgetManager.isRequestPinAppWidgetSupported) {
            PendingIntent.getBroadcast(context, 0, Intent(), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            null
        }
        if (callback == null) {
            AppConfig.logInfo(decodeString(byteArrayOf(), 27), NativeStringDecryptor.decryptToString(byteArrayOf(), 157))
            return false
        }

        // Null extras means no configuration preview is sent. A true result means only that the
        // request was accepted, because the user can still decline.
        val result = appWidgetManager.requestPinAppWidget(componentName, null, callback)
        AppConfig.logInfo(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 72),
            decodeString(byteArrayOf(), 218) + result
        )
        return result
    }

    /**
     * 检查指定上下文中的 widget 是否已放置到桌面
     */
    fun hasWidgetsPlaced(context: Context): Boolean {
        // On versions below API 26 this returns false even if widgets exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = getWidgetManager(context)
            val componentName = ComponentName(context, HomeWidgetProvider::class.java)
            return hasWidgets(appWidgetManager, componentName)
        }
        return false
    }
}
