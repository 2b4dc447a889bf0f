package com.tw.zenmeno

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.repository.SessionSyncManager
import app.data.dao.PrefsStore
import app.network.work.SyncWorker
import app.refresh.timing.ForegroundRefreshTimer
import com.nordavan.main.MainActivity
import com.player.launch.PreMainActivity
import com.sirenroomps.player.LocalServer
import com.sirenroomps.player.LocalServerApp
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// What the start's SDK init schedules, run by WorkManager, with the server address (the session settings' base
// URL) pointing at a local server.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class StartSyncTest {
    // P5.1/P8.14/P6.4 the config sync (the refresh timer enqueued at once) asks ActivityApi through
    // HttpServiceFactory; the factory's user-agent header has a hidden name, so the request fails before it
    // leaves: the sync keeps a failure answer, the timer records the failure and waits 5 minutes to run again,
    // and pre-main (no "startshow") goes to the main tabs
    @Test
    fun configSyncFromTheStartTakesItsErrorPath() {
        LocalServer.awaitPageData()
        val answer = SessionSyncManager.instance.pageDataValue()!!
        assertFalse(answer.isCompleted)
        assertNull(answer.data)
        assertEquals(0, LocalServer.server.requestCount)
        assertFalse(ForegroundRefreshTimer.currentResult.isResult)
        assertEquals(5 * 60 * 1000L, ForegroundRefreshTimer().computeBackoffMillis(1))

        val preMain = Robolectric.buildActivity(PreMainActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(preMain.application).nextStartedActivity.component!!.className)
    }

    // P5.16 the staged event worker (SyncScheduler at SDK init) runs under WorkManager; it logs the app version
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
