package app.ui.base.fragment

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.client.core.feature.databinding.DebugInfoBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// the startup page's task queue (no page of the program is one yet: a page of the test's own): once its
// activity is created it runs its tasks, the consent step through PermissionManager (the server's switch is off
// here, so it passes at once), moving its progress on, then its last step, and finishes the activity as complete.
@RunWith(RobolectricTestRunner::class)
class StartupQueueTest {
    class StartupPage : BaseBindingFragment<DebugInfoBinding>() {
        val steps = ArrayList<String>()
        override val summary = "startup"
        override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
            DebugInfoBinding.inflate(inflater, container, false)
        override fun prepare() { steps.add("prepare") }
        override fun getLimit() { steps.add("last") }
        override fun exitWithTransition() { steps.add("complete"); super.exitWithTransition() }
        override fun finishWithTransition() { steps.add("error"); super.finishWithTransition() }
    }

    @Test
    fun startupTasksRunThenTheActivityFinishes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = StartupPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val menu = ViewModelProvider(page).get(TimedActionMenu::class.java)
        // every task answered true: the queue ran out, which completes it
        assertEquals(listOf("prepare", "last", "complete"), page.steps)
        assertEquals(500, menu.getProgress())
        assertEquals(500, menu.currentValue.value)
        assertTrue(activity.isFinishing)
    }
}
