/*
 * Checks shared helpers one at a time: a typed bundle and its entries, a header map, date helpers,
 * a masked cursor value, a reflective accessor and the menu entry list. Only the menu test depends
 * on the Robolectric application, which it uses for string resources.
 */
package app.bundle

import app.codec.decode.decodeString
import app.coroutines.dispatch.HeaderMap
import app.feature.cursor.Cursor2
import app.fragment.nav.DateUtils
import app.hash.impl.ReflectiveAccessor
import app.menu.MenuEntries
import com.sirenroomps.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

// shared types/utils. HashUtil is left out: its digest name and hex digits are hidden strings.
@RunWith(RobolectricTestRunner::class)
class SharedTypesTest {
    @Test
    fun typedBundleReturnsStoredValuesOrTheDefault() {
        val bundle = TypedBundle()
        bundle.put("n", 3)
        bundle.put("s", "x")
        assertEquals(3, bundle.getInteger("n"))
        assertEquals("x", bundle.getString("s", "d"))
        assertEquals("d", bundle.getString("missing", "d"))
        assertNull(bundle.getLong("missing"))
        // Writing 4 to the clone leaves the original at 3. The clone still holds two keys, because
        // putting n again replaces the old value.
        val copy = bundle.clone()
        copy.put("n", 4)
        assertEquals(3, bundle.getInteger("n"))
        assertEquals(4, copy.getInteger("n"))
        assertEquals(2, copy.size())
    }

    @Test
    fun typedEntryKinds() {
        val entry = TypedEntry.ofPayload(5)
        assertTrue(entry.isKindZero())
        assertEquals(5, entry.payload)
        assertFalse(TypedEntry.create<Int>().isKindZero())
    }

    @Test
    fun headerMapSkipsEmptyValues() {
        val map = HeaderMap()
        assertEquals("", map.serialize())
        map.add("a", "1")
        // An empty value is not stored, so only a counts toward the size of 1.
        map.add("b", "")
        assertEquals(1, map.size())
        assertTrue(map.serialize().contains("a") && map.serialize().contains("1"))
        map.clear()
        assertEquals("", map.serialize())
    }

    @Test
    fun dateUtilsParseFormatAndDayCounts() {
        // parseDate returns null on text that does not match the pattern, hence the non-null
        // assertion. The leap day checks that the round trip keeps 29 February.
        val date = DateUtils.parseDate("2024-02-29", "yyyy-MM-dd")!!
        assertEquals("2024-02-29", DateUtils.formatDate(date, "yyyy-MM-dd"))
        assertNull(DateUtils.parseDate("not a date", "yyyy-MM-dd"))
        assertTrue(DateUtils.isToday(System.currentTimeMillis()))
        val past = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -400) }
        // Going 400 days back crosses a year boundary, so a day-of-year difference alone would not
        // give 400. Three days ahead also gives 3, so the count is expected without a sign.
        assertEquals(400, DateUtils.daysSince(past.timeInMillis))
        val future = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 3) }
        assertEquals(3, DateUtils.daysSince(future.timeInMillis))
    }

    @Test
    fun cursorMaskZeroesTheChosenArguments() {
        // The third argument picks what is zeroed: 1 zeroes the first value, 2 zeroes the second,
        // and the third itself compares as 0. Argument order still matters.
        assertEquals(Cursor2(0, 7, 0), Cursor2(5, 7, 1))
        assertEquals(Cursor2(5, 0, 0), Cursor2(5, 7, 2))
        assertEquals(Cursor2(0, 0, 0), Cursor2())
        assertFalse(Cursor2(1, 2, 0) == Cursor2(2, 1, 0))
    }

    private class Target(private val secret: String) {
        private fun join(a: String, b: String) = "$secret$a$b"
    }

    @Test
    fun reflectiveAccessorReadsPrivateMembersAndReturnsNullWhenMissing() {
        val accessor = ReflectiveAccessor.create(Target::class.java)
        val target = Target("s")
        assertEquals("s", accessor.getFieldValue<String>(target, "secret"))
        assertEquals("sab", accessor.invokeMethod<String>(target, "join", arrayOf("a", "b")))
        assertNull(accessor.getFieldValue<String>(target, "none"))
        // A call with one argument instead of two yields null rather than throwing, just as an
        // absent field does.
        assertNull(accessor.invokeMethod<String>(target, "join", arrayOf("a")))
    }

    // MenuEntries pairs each hidden key with its label, the app's own name among them
    @Test
    fun menuEntriesCarryTheirLabels() {
        val app = RuntimeEnvironment.getApplication()
        val entries = MenuEntries.buildEntries(app)
        assertEquals(31, entries.size)
        // Keys are compared with decodeString output for the same arguments, so pairing and order
        // are checked without spelling the keys out.
        assertEquals(decodeString(byteArrayOf(), 155) to app.getString(R.string.lpv), entries.first())
        assertEquals(decodeString(byteArrayOf(), 254) to app.getString(R.string.app_name), entries[19])
        assertEquals(app.getString(R.string.ff9), entries.last().second)
    }
}
