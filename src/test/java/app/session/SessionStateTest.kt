package app.session

import app.codec.decode.decodeString
import app.config.store2.CacheEntry
import app.config.store2.PageStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// session state: the session timeout is kept in MMKV and read back when the state is applied again with
// none in memory (as after a restart); the clock-drift check compares the time since the server-time client's
// last sample (kept where the client writes it) with that timeout, 24 hours when none is set.
@RunWith(RobolectricTestRunner::class)
class SessionStateTest {
    @Test
    fun timeoutSurvivesARestartAndDriftPastItExpiresTheSession() {
        val sample = CacheEntry().apply { wallClockTimestamp = System.currentTimeMillis() - 2 * 60 * 60 * 1000L }
        PageStore.instance.saveEntry(decodeString(byteArrayOf(), 184), sample)
        val session = BackoffAction.instance
        assertFalse(session.isSessionExpired())
        session.setTimeoutAndSave(60)
        assertTrue(session.isSessionExpired())
        session.setTimeoutAndSave(180)
        assertFalse(session.isSessionExpired())

        session.setTimeoutMinutes(0)
        session.applyState(EmptyAppConfig())
        assertEquals(180L, session.getTimeoutMinutes())
        assertTrue(session.isResumed())
    }
}
