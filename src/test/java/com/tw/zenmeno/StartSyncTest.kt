package com.tw.zenmeno

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ads.vip.SessionStore
import app.api.repository.SessionSyncManager
import app.binding.layout.SdkManager
import app.data.dao.PrefsStore
import app.network.work.SyncWorker
import app.pay.ui.VipPayFragment as PayPage
import app.refresh.timing.BackgroundRefreshTimer
import app.refresh.timing.ForegroundRefreshTimer
import com.calrinex.ui.activity.ContainerActivity
import com.nordavan.main.MainActivity
import com.player.launch.PreMainActivity
import com.sirenroomps.player.LocalServer
import com.sirenroomps.player.LocalServerApp
import com.jra.crypto.NativeStringDecryptor
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pay.sdk.vo.QueryVipVo

// What the start's SDK init schedules, run by WorkManager, with the server address (the session settings' base
// URL) pointing at a local server. WorkManager runs on the device's clock, so its delayed work starts when the
// test moves that clock.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class, instrumentedPackages = ["androidx.work"])
class StartSyncTest {
    // the config sync (the refresh timer enqueued at once) asks ActivityApi through
    // HttpServiceFactory for the page data; the server's "startshow" = 1 sends a user who is not VIP from pre-main
    // to the pay page, a VIP user to the main tabs. The timer keeps its success and runs again at the end of the
    // window (seconds) that the page data gives.
    @Test
    fun serverPageDataSendsANonVipUserFromPreMainToThePayPage() {
        val window = NativeStringDecryptor.decryptToString(byteArrayOf(), 50)
        LocalServer.answer(LocalServer.PAGE_DATA, """{"code":0,"message":"","data":{"startshow":"1","$window":"1200"}}""")
        LocalServer.awaitPageData()
        assertTrue(SessionSyncManager.instance.pageDataValue()!!.isSuccess)
        assertEquals(LocalServer.PAGE_DATA, LocalServer.server.takeRequest().requestUrl!!.encodedPath)
        assertTrue(ForegroundRefreshTimer.currentResult.isResult)
        // the feature gate that the SDK init starts: refresher on, no status service, no audit: open
        assertTrue(SdkManager.isAnalyticsAllowed())

        val preMain = Robolectric.buildActivity(PreMainActivity::class.java).setup().get()
        val toContainer = shadowOf(preMain.application).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, toContainer.component!!.className)
        val container = Robolectric.buildActivity(ContainerActivity::class.java, toContainer).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        container.supportFragmentManager.fragments.filterIsInstance<PayPage>().single()

        SessionStore.userLive.value = QueryVipVo(1, 1L, 0L, 0L, 1L, "", 0, 1, 1L)
        Robolectric.buildActivity(PreMainActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, shadowOf(preMain.application).nextStartedActivity.component!!.className)
        SessionStore.userLive.value = null

        // 19 minutes on, the timer has not run again; at 21 minutes it has asked the server again
        repeat(19 * 60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertFalse(LocalServer.asked(LocalServer.PAGE_DATA, 2))
        repeat(2 * 60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertTrue(LocalServer.asked(LocalServer.PAGE_DATA, 20))
    }

    // the audit-state sync (the second refresh timer, 30 s after the start) POSTs parameters signed by
    // ParamSigner; the common parameters read the app constants, which stay unset, so the request stops before it
    // is built: no request, a failure answer, and the failure is recorded for the timer
    @Test
    fun signedStateRequestStopsAtTheUnsetAppConstants() {
        // two minutes of the device's clock take the timer past its start; the request then runs on IO threads
        repeat(120) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        repeat(3000) {
            if (SessionSyncManager.instance.userInfoValue() == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        val answer = SessionSyncManager.instance.userInfoValue()!!
        assertFalse(answer.isCompleted)
        assertTrue(answer.message!!, answer.message!!.contains(NullPointerException::class.java.name))
        assertFalse(BackgroundRefreshTimer.currentResult.isResult)
        assertEquals(5 * 60 * 1000L, BackgroundRefreshTimer().computeBackoffMillis(1))
    }

    // the staged event worker (SyncScheduler at SDK init) runs under WorkManager; it logs the app version
    // first, a hidden app constant that stays unset, so the run fails before any step: no event, step still 0
    @Test
    fun syncWorkerScheduledByTheStartRunsAndStopsAtTheUnsetAppVersion() {
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + 20_000
        while (work.getWorkInfosForUniqueWork(SyncWorker.getUniqueName()).get().none { it.state.isFinished } &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.FAILED, work.getWorkInfosForUniqueWork(SyncWorker.getUniqueName()).get().single().state)
        assertFalse(MMKV.defaultMMKV().getBoolean(SyncWorker.eventKeyNames[0], false))
        assertEquals(0, PrefsStore.getInt(SyncWorker.channelName, 0))
    }
}
