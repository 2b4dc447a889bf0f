package app.analytics

import android.os.Looper
import app.db.events.CacheDatabaseHolder
import app.pay.vip.ui.VipPayFragment
import com.nordavan.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// P4.18, P2.1, P2.2, P2.4: a button of the main tab tracks its page event; from the start's registrations the event
// goes through the dispatcher to the sinks and lands in the events table.
@RunWith(RobolectricTestRunner::class)
class ScreenEventTest {
    @Test
    fun aMainTabClickIsDispatchedToTheSinksAndStored() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.supportFragmentManager.fragments.filterIsInstance<VipPayFragment>().single()
        page.mBinding.ivPwd.performClick()
        val stored = { runBlocking(Dispatchers.IO) { CacheDatabaseHolder.getEventDao().listUnflagged(100).map { it.eventName } } }
        val deadline = System.currentTimeMillis() + 10_000
        while ("main_page" !in stored() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(stored().toString(), "main_page" in stored())
    }
}
