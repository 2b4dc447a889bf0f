/*
 * Exercises the MMKV-backed stores, a Serializable-to-JSON prefs store, a key-value manager and a
 * counter-store registry. MMKV is used only after the context holder is set and init runs, which
 * the Before method does for every test. Keys carry per-test prefixes so values left by one test
 * do not collide with another's.
 */
package app.data.storage

import app.cache.store.CounterStoreRegistry
import app.keyboard.AppContextHolder
import app.kv.store.KvManager
import app.prefs.impl.PrefsStore
import java.io.Serializable
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// MMKV/prefs stores. The stores' own ids and app.prefs.SettingsStore's keys are hidden texts
// (all the same placeholder), so only stores and keys named by the caller are compared.
@RunWith(RobolectricTestRunner::class)
class MmkvStoresTest {
    data class Profile(val name: String, val age: Int) : Serializable

    @Before
    fun start() {
        // As the app's start does: the holder first, then MMKV through MmkvStore.init().
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        MmkvStore.init()
    }

    @Test
    fun typedValuesRoundTripAndRemoveFallsBackToTheDefault() {
        val store = MmkvStore.instance
        store.putInt("rt.int", 7)
        // 2^40 is 1099511627776, beyond Int range, so a value cut to 32 bits would fail this round
        // trip.
        store.putLong("rt.long", 1L shl 40)
        store.putBoolean("rt.bool", true)
        store.putString("rt.text", "v")
        store.putBytes("rt.bytes", byteArrayOf(1, 2))
        assertEquals(7, store.getInt("rt.int", 0))
        assertEquals(1L shl 40, store.getLong("rt.long", 0L))
        assertTrue(store.getBoolean("rt.bool", false))
        assertEquals("v", store.getString("rt.text", "d"))
        assertArrayEquals(byteArrayOf(1, 2), store.getBytes("rt.bytes"))
        store.remove("rt.text")
        assertEquals("d", store.getString("rt.text", "d"))
        // getBytes takes no default and gives null for an absent key.
        assertNull(store.getBytes("rt.none"))
    }

    @Test
    fun childStoresKeepTheirOwnValues() {
        val child = MmkvStore.instance.child("ch.feed")
        // Asking a child for a child with its own name returns the same instance.
        assertSame(child, child.child("ch.feed"))
        child.putInt("ch.n", 4)
        assertEquals(0, MmkvStore.instance.getInt("ch.n", 0))
        assertEquals(0, child.child("ch.other").getInt("ch.n", 0))
        // Values are bound to the store id, not the object. A fresh MmkvStorage with id ch.feed
        // reads 4, while the root and a sibling child read the default.
        assertEquals(4, MmkvStorage("ch.feed").getInt("ch.n", 0))
    }

    @Test
    fun prefsStoreKeepsSerializablesAsJson() {
        val prefs = PrefsStore()
        prefs.putSerializable("ps.profile", Profile("ann", 30))
        assertEquals(Profile("ann", 30), prefs.getSerializable("ps.profile", Profile::class.java))
        assertTrue(prefs.getString("ps.profile").contains("\"ann\""))
        // A missing key reads as an empty string, or as null when read as an object.
        assertEquals("", prefs.getString("ps.missing"))
        assertNull(prefs.getSerializable("ps.missing", Profile::class.java))
    }

    @Test
    fun kvManagerFallsBackToTheDefault() {
        val kv = KvManager.getInstance()
        kv.put("kv.a", "1")
        assertEquals("1", kv.getString("kv.a", "x"))
        assertEquals("x", kv.getString("kv.b", "x"))
    }

    @Test
    fun counterStoresAreSharedPerNamespaceAndKey() {
        val first = CounterStoreRegistry.getPrimaryStore("cnt", "a")
        // The registry keeps one store per namespace and key pair. A new pair gets a store whose
        // firstTime starts at 0, and the secondary store for the same pair is a separate object.
        assertSame(first, CounterStoreRegistry.getPrimaryStore("cnt", "a"))
        val other = CounterStoreRegistry.getPrimaryStore("cnt", "b")
        assertNotSame(first, other)
        first.firstTime = 99L
        assertEquals(99L, first.firstTime)
        assertEquals(0L, other.firstTime)
        assertFalse(first === CounterStoreRegistry.getSecondaryStore("cnt", "a"))
    }
}
