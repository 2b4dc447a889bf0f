package com.garvinex

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ads.core.fragment.FontScaleController
import app.databinding5.SdkManager
import app.ui.timer.RefreshTask
import app.ui.timer.SleepTimer
import com.player.widget.HomeWidgetProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The manifest plugin com.garvinex.StartupInitializer, as the start runs it: it puts its FragmentLoader in place
// of the default source and, on login, has the home widget's list refreshed (RefreshTask through WorkManager).
@RunWith(RobolectricTestRunner::class)
class StartupInitializerTest {
    private val application: Application get() = RuntimeEnvironment.getApplication()

    // RefreshTask runs still waiting or running (WorkManager lives on from earlier tests: clear those first)
    private fun pendingRefreshes(): List<WorkInfo> =
        WorkManager.getInstance(application).getWorkInfosForUniqueWork(RefreshTask::class.java.name).get()
            .filter { !it.state.isFinished }

    private fun logIn() {
        SdkManager.getInstance().loggedInState.value = false
        SdkManager.getInstance().loggedInState.value = true
    }

    @Test
    fun afterStartTheHookAnswersAndLoginWithAWidgetPlacedEnqueuesTheRefresh() {
        assertTrue(FontScaleController.getInstance().isAvailable())
        SleepTimer.stopAll()
        shadowOf(application.getSystemService(AppWidgetManager::class.java))
            .bindAppWidgetId(1, ComponentName(application, HomeWidgetProvider::class.java))
        assertTrue(pendingRefreshes().isEmpty())
        logIn()
        assertFalse(pendingRefreshes().isEmpty())
    }

    @Test
    fun loginWithNoWidgetPlacedEnqueuesNothing() {
        SleepTimer.stopAll()
        logIn()
        assertTrue(pendingRefreshes().isEmpty())
    }
}
