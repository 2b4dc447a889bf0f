/*
 * Runs as a background task that fetches the default page and passes that page's child items to
 * HomeWidgetProvider. It then switches to the main thread, where every placed widget gets fresh
 * RemoteViews and is told that its list data changed. Every retry waits the interval held in
 * CacheConfig, whatever the attempt number.
 */
package app.ui.timer

import ad.cpu.feed.BaseItem
import app.codec.decode.decodeString
import app.login.config.AppConfig
import app.network.response.Response2
import app.pages.repository.PageRepository
import app.util.lazy.background.work.TaskBase
import app.widget.CacheConfig
import app.widget.pin.WidgetUpdater
import com.player.widget.HomeWidgetProvider
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshTask : TaskBase() {

    /**
     * 拉取默认页面数据，更新 widget 的列表数据，并在主线程刷新 widget
     */
    override suspend fun execute(): Boolean {
        AppConfig.logInfo(
            decodeString(byteArrayOf(), 240),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 95)
        )
        val repository = PageRepository.getInstance()
        val response = repository.fetchDefaultPage()
        // A null data field gives a null item list, and that null is still passed to updateItems.
        val adModel = (response as Response2).data as BaseItem?
        val baseItems = if (adModel == null) null else adModel.children
        HomeWidgetProvider.updateItems(baseItems)
        // Full views are pushed first and the list reload is requested second. Both results are
        // ignored.
        withContext(Dispatchers.Main) {
            WidgetUpdater.updateWidgets()
            WidgetUpdater.notifyWidgetDataChanged()
        }
        // Reaching this line always reports success. A failed fetch shows up as a thrown exception
        // instead.
        return true
    }

    /**
     * retryCount is not used, so every retry waits timeoutMillis, which is 600000 ms by default.
     */
    override fun computeBackoffMillis(retryCount: Int): Long {
        return CacheConfig.getInstance().timeoutMillis
    }

    override val tag: String
        get() = NativeStringDecryptor.decryptToString(byteArrayOf(), 119)

    companion object {
        @JvmField
        val logKey: String = decodeString(byteArrayOf(), 11)
    }
}
