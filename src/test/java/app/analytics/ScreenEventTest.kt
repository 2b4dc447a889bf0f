package app.analytics

import android.os.Looper
import app.cache.store.DatabaseProvider
import app.codec.decode.decodeString
import app.db.events.CacheDatabaseHolder
import app.events.throttle.RateState
import com.google.gson.JsonParser
import app.pay.vip.ui.VipPayFragment
import com.nordavan.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// a button of the main tab tracks its page event; from the start's registrations the
// event goes through the dispatcher to the sinks: it lands in the events table and in the rule handlers' counts.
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
        // the tracker module's sink (ListFragment) hands it to the local rule handlers, which count it: the main
        // screen's entry and the click
        val counted = { DatabaseProvider.settingsStore.getString(decodeString(byteArrayOf(), 195) + "main_page", "") }
        val count = { if (counted().isEmpty()) 0 else RateState().apply { readJson(JsonParser.parseString(counted())) }.count }
        while (count() < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(2, count())
    }
}
