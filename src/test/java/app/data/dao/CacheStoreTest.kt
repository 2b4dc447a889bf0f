package app.data.dao

import android.app.Application
import app.di.AppComponent
import app.lifecycle.AppContextHolder
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// kvlite keys and the SharedPreferences PrefsStore of the same package. The kvlite table itself is
// left out: the SQL in KvDao_Impl is hidden text, so no query on it can run here.
@RunWith(RobolectricTestRunner::class)
class CacheStoreTest {
    data class Point(val x: Int, val y: Int)

    @Before
    fun start() {
        // The app's start hands its component to the holder; this one reads the current test Application.
        AppContextHolder.setComponent(object : AppComponent {
            override fun application(): Application = RuntimeEnvironment.getApplication()
            override fun gson(): Gson = Gson()
        })
    }

    @Test
    fun keysJoinWithColonsAndHexIsTheHashCode() {
        assertEquals("s:k", CacheStore.buildKey("s", "k"))
        assertEquals("s:k", CacheStore.buildKey("s", "k", ""))
        assertEquals("s:k:x", CacheStore.buildKey("s", "k", "x"))
        assertEquals("00000061", CacheStore.encodeHex("a"))
    }

    @Test
    fun prefsStoreKeepsBooleansAsIntsAndObjectsAsJson() {
        PrefsStore.putBoolean("ps.flag", true)
        assertEquals(1, PrefsStore.getInt("ps.flag"))
        assertTrue(PrefsStore.getBoolean("ps.flag"))
        PrefsStore.putInt("ps.flag", 0)
        assertFalse(PrefsStore.getBoolean("ps.flag", true))
        assertTrue(PrefsStore.getBoolean("ps.unset", true))
        PrefsStore.putObject("ps.point", Point(3, 4))
        assertEquals("{\"x\":3,\"y\":4}", PrefsStore.getString("ps.point"))
        PrefsStore.putObject("ps.text", "plain")
        assertEquals("plain", PrefsStore.getString("ps.text"))
    }
}
