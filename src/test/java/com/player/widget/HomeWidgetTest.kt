/*
 * Drives the home widget's whole refresh path and then checks the list service that renders the
 * widget's rows. It binds widget id 7 to HomeWidgetProvider and flips the login state. It then
 * polls until WorkManager reports RefreshTask's unique work finished and the widget's pushed views
 * hold a title. Finally it builds WidgetService and reads rows from its factory.
 */
package com.player.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.work.WorkManager
import app.databinding5.SdkManager
import app.ui.timer.RefreshTask
import com.sirenroomps.player.R
import com.talmetec.WidgetService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// the home widget: a login with the widget placed runs RefreshTask through WorkManager, which
// loads the default page (no content answers here: the list keeps no items) and pushes the widget's views; the
// list service then renders its rows from the widget's state.
@RunWith(RobolectricTestRunner::class)
class HomeWidgetTest {
    /**
     * A getter, so the application is always the one Robolectric made for the running test.
     */
    private val application: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun refreshPushesTheWidgetAndTheServiceRendersItsRows() {
        val widgets = shadowOf(application.getSystemService(AppWidgetManager::class.java))
        // Binding id 7 to the provider makes the app see a placed widget, which the refresh needs
        // before it runs.
        widgets.bindAppWidgetId(7, ComponentName(application, HomeWidgetProvider::class.java))
        // Writing false first makes the following true a change from logged out to logged in,
        // which starts the refresh.
        SdkManager.getInstance().loggedInState.value = false
        SdkManager.getInstance().loggedInState.value = true
        run {
            // The work runs on WorkManager's own threads, so the test polls. There are up to 300
            // passes of an idle plus 20 ms sleep, about six seconds, before fail().
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idle()
                val done = WorkManager.getInstance(application).getWorkInfosForUniqueWork(RefreshTask::class.java.name)
                    .get().any { it.state.isFinished }
                // return@run leaves the run block early, skipping the fail call below.
                if (done && widgets.getViewFor(7)?.findViewById<TextView>(R.id.widget_title) != null) return@run
                Thread.sleep(20)
            }
            fail("the widget was not refreshed")
        }
        assertEquals(null, HomeWidgetProvider.currentState().getItems())

        val intent = Intent(application, WidgetService::class.java)
        val factory = Robolectric.buildService(WidgetService::class.java, intent).create().get().onGetViewFactory(intent)
        factory.onCreate()
        // The factory reports 8 rows even though the widget's state holds no items.
        assertEquals(8, factory.count)
        // getViewAt returns RemoteViews; apply inflates them into real views so the row's title
        // view can be found.
        val row = factory.getViewAt(0).apply(application, FrameLayout(application))
        assertNotNull(row.findViewById<TextView>(R.id.widget_item_title))
    }
}
