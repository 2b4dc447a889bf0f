package app.download

import app.binding.webview.DownloadHandler
import com.alibaba.android.arouter.exception.HandlerException
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// a web page's download: the page's download listener asks the router for the download provider
// (TimeoutBridge) by its route path, a hidden text that ARouter refuses (it does not start with '/'): the download
// stops there. A download with no address or no length is dropped before the router is asked.
@RunWith(RobolectricTestRunner::class)
class DownloadTest {

    @Test
    fun aDownloadStopsAtTheProvidersHiddenRoute() {
        val handler = DownloadHandler()
        handler.onDownloadStart("", "", "", "", 10)
        handler.onDownloadStart("http://127.0.0.1/app.apk", "", "", "", 0)
        assertThrows(HandlerException::class.java) {
            handler.onDownloadStart("http://127.0.0.1/app.apk", "", "", "", 10)
        }
    }
}
