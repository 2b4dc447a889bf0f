package app.feature.tools.calculator

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.kv.store.KvManager
import app.navigation2.navigate
import app.navigation2.openFragment
import com.calrinex.ui.activity.ContainerActivity
import com.sirenroomps.player.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// the unlock screen at /cal/path on the two calculator bindings: its keys type and compute as their labels
// say, and "=" on the stored vault password opens the vault.
@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T : Activity> started(type: Class<T>): T {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private val ViewGroup.kids get() = (0 until childCount).map { getChildAt(it) }

    // presses the keys by their labels
    private fun CalculatorActivity.type(keys: String): String {
        val pad = requireViewById<TextView>(R.id.npt).parent.parent as ViewGroup
        val all = pad.kids.filterIsInstance<ViewGroup>().flatMap { it.kids }.map { it as TextView }
        for (key in keys) all.single { it.text.toString() == key.toString() }.performClick()
        return requireViewById<TextView>(R.id.u5i).text.toString()
    }

    // one test: ARouter, which starts the calculator for the container, keeps the first test's application
    @Test
    fun bothCallFormsOpenTheCalculatorWhoseKeysComputeAndWhosePasswordOpensTheVault() {
        KvManager.getInstance().put("privacy_psd", "123456")
        app.openFragment("/cal/path")
        val container = started(ContainerActivity::class.java)
        started(CalculatorActivity::class.java)
        assertTrue(container.isFinishing)
        app.navigate("/cal/path")
        val calculator = started(CalculatorActivity::class.java)

        assertEquals("7", calculator.type("1+2\u00d73="))
        assertEquals("3.5", calculator.type("C7\u00f72="))
        assertEquals("2", calculator.type("C50%\u00d74="))
        assertEquals("-5", calculator.type("C3\u00b1\u22122="))
        assertEquals("1", calculator.type("C12\u232b="))
        // a wrong password is only a number
        assertEquals("654321", calculator.type("C654321="))
        assertNull(shadowOf(app).nextStartedActivity)

        assertEquals("123456", calculator.type("C123456"))
        calculator.type("=")
        assertEquals("/privacy/content/path", shadowOf(app).nextStartedActivity.getStringExtra("content_fragment"))
    }
}
