package app.login.prefs

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// the key-value prefs' own store (PrefsStore's default when the start registers no other): stored bytes come back
// as they were, also those that are no UTF-8 text
@RunWith(RobolectricTestRunner::class)
class SharedPrefsStorageTest {
    @Test
    fun storedBytesComeBackUnchanged() {
        val bytes = byteArrayOf(0x41, 0xC3.toByte(), 0x28, 0xFF.toByte(), 0)
        SharedPrefsStorage().putBytes("blob", bytes)
        assertArrayEquals(bytes, SharedPrefsStorage().getBytes("blob"))
    }
}
