package com.talmetec

import android.app.Application
import android.os.Looper
import ads.core.tracking.ReportManager
import ads.core.tracking.ReportState
import ads.core.tracking.model.AttributionData
import analytics.TrackerFactory
import analytics.dispatch.Analytics
import app.analytics.impl.AnalyticsTracker
import app.analytics.sink.AppManager
import app.analytics.sink.TimeoutConfig
import app.device.ipinfo.LogDispatcher
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.manager.ModuleLifecycle
import plugin.manager.PluginManager

// The manifest plugin com.talmetec.AnalyticsInitializer, as the start runs it (main process, so privacy allowed):
// onInit hands the provider, the tracker factory and the application to their holders; once ReportState holds
// the attribution data with its required fields, AppManager is configured and sends.
@RunWith(RobolectricTestRunner::class)
class AnalyticsInitializerTest {
    private val application: Application get() = RuntimeEnvironment.getApplication()

    private fun plugin(): AnalyticsInitializer {
        @Suppress("UNCHECKED_CAST")
        val plugins = PluginManager::class.java.getDeclaredField("plugins")
            .apply { isAccessible = true }.get(PluginManager.instance) as List<ModuleLifecycle>
        return plugins.filterIsInstance<AnalyticsInitializer>().single()
    }

    private fun reporterCount(): Int =
        (LogDispatcher::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .get(LogDispatcher) as List<*>).size

    private fun attribution(uid: String, iCode: String, dCode: String): AttributionData =
        Gson().fromJson("{\"uid\":\"$uid\",\"iCode\":\"$iCode\",\"dCode\":\"$dCode\"}", AttributionData::class.java)

    @Test
    fun startRegistersTheProviderTrackerAndApplication() {
        plugin()
        assertTrue(ReportManager.getInstance().getOrCreate() is AnalyticsTracker)
        assertTrue(Analytics.getInstance().getDelegates().any { it is TrackerFactory })
        // AppManager is attached once per process (as on a device); Robolectric makes a new App for each test
        assertSame(application.javaClass, AppManager.getInstance().requireContext().javaClass)
    }

    @Test
    fun requiredFieldsConfigureAndSendOnceAndTheReporterIsSetOnlyTheFirstTime() {
        val manager = AppManager.getInstance()
        assertFalse(manager.isSessionActive())
        val before = reporterCount()

        // not all required fields: nothing happens
        ReportState.holderFlow.value = attribution("device-1", "", "channel-1")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isSessionActive())

        ReportState.holderFlow.value = attribution("device-1", "user-1", "channel-1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isSessionActive())
        assertEquals("device-1", manager.eventRecord.deviceId)
        assertEquals("user-1", manager.eventRecord.userId)
        assertEquals("channel-1", manager.stringPair.first)
        assertEquals(TimeoutConfig(3000L, 15), manager.sessionState)
        assertTrue(manager.stringFlag.flag)
        assertEquals(before + 1, reporterCount())

        // a second registration sends the new values again, but the reporter is not set a second time
        plugin().onStart(application, true)
        ReportState.holderFlow.value = attribution("device-2", "user-2", "channel-2")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("device-2", manager.eventRecord.deviceId)
        assertEquals(before + 1, reporterCount())
    }
}
