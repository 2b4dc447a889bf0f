package app.download

import android.content.Context
import app.binding.webview.PageDataProvider
import io.reactivex.rxjava3.core.Single

class TimeoutBridge : PageDataProvider {

    private lateinit var receiver: TimeoutReceiver

    override fun init(context: Context?) {
        if (null == context) return
        if (!::receiver.isInitialized) {
            receiver = TimeoutReceiver(context)
            receiver.register()
        }
    }

    override fun fetchPageInfo(path: String): Single<PageDataProvider.PageInfo> = DownloadHelper.fetchDownloadRecord(path)

    override fun trackPage(path: String) {
        DownloadHelper.startDownload(path)
    }
}
