package analytics.reporting

import android.content.Context
import app.ads.model.LoadRequest
import app.login.model.BookInfo
import app.login.model.EventCallback

/**
 * The content module listener that [SessionManager] registers with FontScaleSettings; the tree holds none of its
 * handling, so it takes the module's calls and gives no value.
 */
class AnalyticsReporter : EventCallback {
    override fun attach(context: Context, request: LoadRequest) {}
    override fun init(context: Context, bookInfo: BookInfo) {}
    override fun value(): String = ""
    override fun keyValue(moduleName: String, value: String) {}
    override fun flag(value: Int, state: Boolean) {}
    override fun onCreate() {}
    override fun start(context: Context, bookInfo: BookInfo) {}
    override fun onResume() {}
    override fun pause(context: Context, request: LoadRequest) {}
    override fun stop(context: Context, request: LoadRequest) {}
    override fun event(moduleName: String, value: String) {}
    override fun onDestroy() {}
    override fun options(value: Int, firstFlag: Boolean, secondFlag: Boolean) {}
}
