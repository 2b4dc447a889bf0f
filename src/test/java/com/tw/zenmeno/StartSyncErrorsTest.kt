package com.tw.zenmeno

import android.content.Context
import android.os.Looper
import app.api.repository.SessionSyncManager
import app.refresh.timing.ForegroundRefreshTimer
import app.session.SessionManager2
import com.nordavan.main.MainActivity
import com.player.launch.PreMainActivity
import com.sirenroomps.player.App
import com.sirenroomps.player.LocalServer
import com.sirenroomps.player.LocalServerApp
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// the start's config sync when the server fails: the sync keeps a failure answer, the refresh timer
// records the failure and runs again in 5 minutes, and pre-main (no "startshow") goes to the main tabs
private fun assertSyncFailed(cause: String) {
    LocalServer.awaitPageData()
    val answer = SessionSyncManager.instance.pageDataValue()!!
    assertFalse(answer.isCompleted)
    assertNull(answer.data)
    assertTrue(answer.message!!, answer.message!!.contains(cause))
    assertFalse(ForegroundRefreshTimer.currentResult.isResult)

    val preMain = Robolectric.buildActivity(PreMainActivity::class.java).setup().get()
    assertEquals(MainActivity::class.java.name, shadowOf(preMain.application).nextStartedActivity.component!!.className)
}

// WorkManager runs on the device's clock: its delayed work starts when the test moves that clock
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class, instrumentedPackages = ["androidx.work"])
class StartSyncServerErrorTest {
    @Test
    fun aServerErrorLeavesAFailureAndPreMainGoesToTheTabs() {
        LocalServer.answer(LocalServer.PAGE_DATA, MockResponse().setResponseCode(500))
        assertSyncFailed("HTTP 500")
        assertTrue(LocalServer.asked(LocalServer.PAGE_DATA, 1))
        // 6 minutes later the timer has run again: the server is asked again
        repeat(6 * 60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertTrue(LocalServer.asked(LocalServer.PAGE_DATA, 20))
    }
}

/** The server address is a listener whose accept queue is full: a connection to it is never answered. */
class StalledServerApp : App() {
    override fun attachBaseContext(base: Context?) {
        while (runCatching { queued += Socket().apply { connect(listener.localSocketAddress, 500) } }.isSuccess) Unit
        SessionManager2.instance.baseUrl = "http://127.0.0.1:${listener.localPort}/"
        super.attachBaseContext(base)
    }

    companion object {
        val listener = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        val queued = mutableListOf<Socket>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = StalledServerApp::class)
class StartSyncTimeoutTest {
    // HttpServiceFactory's connect timeout (10 s)
    @Test
    fun aTimeoutLeavesAFailureAndPreMainGoesToTheTabs() = assertSyncFailed(SocketTimeoutException::class.java.name)
}
