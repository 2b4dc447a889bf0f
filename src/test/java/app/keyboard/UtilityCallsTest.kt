/*
 * Calls the static helpers directly and checks their results: the JSON round trip and null on
 * malformed input, the process-name suffix, lower-case hex, unit conversions, view height and
 * unwrapping to the application. The xhdpi qualifier fixes the density at 2, which every dimension
 * expectation depends on. The only shared state is the context stored in AppContextHolder by the
 * last test.
 */
package app.keyboard

import android.content.ContextWrapper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.keyboard.AppContextHolder.resolveApplication
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// utility calls. AesCrypto and the HashUtils digests are left out: their charset,
// cipher and digest names are hidden strings.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class UtilityCallsTest {
    /**
     * One string field and one number field let a single round trip check both kinds of value.
     */
    class Item(val name: String, val count: Int)

    @Test
    fun jsonRoundTripAndMalformedInput() {
        /**
         * Both helpers return nullable values. The !! makes the test fail at once if serialising
         * or parsing gives null.
         */
        val json = JsonUtils.toJson3(Item("a", 2))!!
        val back = JsonUtils.fromJson3(json, Item::class.java)!!
        assertEquals("a", back.name)
        assertEquals(2, back.count)
        /**
         * The anonymous TypeToken subclass keeps the generic List<Int> type, so the elements come
         * back as Int and equal listOf(1, 2, 3).
         */
        val list: List<Int>? = JsonUtils.fromJsonType("[1,2,3]", object : TypeToken<List<Int>>() {}.type)
        assertEquals(listOf(1, 2, 3), list)
        /**
         * Truncated input gives null from both helpers rather than an exception.
         */
        assertNull(JsonUtils.fromJson3("{name:", Item::class.java))
        assertNull(JsonUtils.fromJsonType<List<Int>>("[1,", object : TypeToken<List<Int>>() {}.type))
    }

    @Test
    fun processSuffixIsTheTextAfterTheFirstColon() {
        // The suffix starts after the first colon only: "a:b:c" keeps its later colon and gives
        // "b:c". With no colon, or an empty name, the result is "". A leading colon (":lead") also
        // gives "" rather than "lead".
        assertEquals("push", ProcessNameResolver.processSuffix("com.example:push"))
        assertEquals("b:c", ProcessNameResolver.processSuffix("a:b:c"))
        assertEquals("", ProcessNameResolver.processSuffix("com.example"))
        assertEquals("", ProcessNameResolver.processSuffix(":lead"))
        assertEquals("", ProcessNameResolver.processSuffix(""))
    }

    @Test
    fun hexOfBytesReadsThemUnsigned() {
        // Each byte becomes two lower-case digits, read unsigned: -1 gives "ff" rather than a
        // negative value, and 0x10 keeps both of its digits.
        assertEquals("ab7f10ff", HashUtils.toHexString(byteArrayOf(0xAB.toByte(), 0x7F, 0x10, -1)))
    }

    @Test
    fun dimensionsFollowTheDisplayDensity() {
        // At density 2, 10 dp gives 20 px. In the other direction, 21 px is 10.5 dp, which comes
        // back as 11, so the result is rounded rather than truncated to 10.
        assertEquals(20, DimensionUtils.dpToPx(10f))
        assertEquals(11, DimensionUtils.pxToDp(21f))
        assertEquals(20f, DimensionUtils.convertUnit(10f, TypedValue.COMPLEX_UNIT_DIP), 0f)
        assertEquals(7f, DimensionUtils.convertUnit(7f, TypedValue.COMPLEX_UNIT_PX), 0f)
        // An unknown unit code gives 0 rather than the input value.
        assertEquals(0f, DimensionUtils.convertUnit(7f, 99), 0f)
    }

    @Test
    fun measureViewUsesAFixedHeight() {
        val view = View(RuntimeEnvironment.getApplication())
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48)
        // With a fixed layout height of 48, getViewHeight returns exactly that, although the width
        // is WRAP_CONTENT.
        assertEquals(48, DimensionUtils.getViewHeight(view))
    }

    @Test
    fun contextHolderUnwrapsToTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        // The application is wrapped in a ContextWrapper, so both checks below only pass if the
        // holder unwraps the wrapper to the same application instance.
        AppContextHolder.setContext(ContextWrapper(app))
        assertSame(app, AppContextHolder.getApplication())
        // resolveApplication is an extension declared inside AppContextHolder, so it can only be
        // called within with(AppContextHolder).
        assertSame(app, with(AppContextHolder) { app.resolveApplication() })
    }
}
