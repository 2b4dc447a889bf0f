package app.ui.consent

import analytics.event.model.SettingsReader
import android.app.Activity
import android.os.Looper
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import app.binding.layout.Prefs
import app.codec.decode.decodeString
import app.gate.PermissionManager
import app.prefs.SettingsStore
import app.ui.base.fragment.PermissionGate
import app.ui.binding.dialog.BaseBottomSheet
import com.sirenroomps.player.LocalServer
import com.sirenroomps.player.LocalServerApp
import com.sirenroomps.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// app.gate.PermissionManager (nothing in the program calls it yet) over a screen, and the consent
// dialogs it shows: decline goes on to the second dialog, then answers no; accept needs the tick box, keeps the
// consent time and answers yes; once kept, the gate answers at once. The gate is the server's switch in the page
// data (its key is the code's own hidden expression, read by SettingsReader.isFeatureEnabled).
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class ConsentDialogsTest {
    private val answers = ArrayList<Boolean>()

    private fun request(): FragmentActivity {
        LocalServer.answer(LocalServer.PAGE_DATA,
            """{"code":0,"message":"","data":{"${decodeString(byteArrayOf(), 109)}":"1"}}""")
        LocalServer.awaitPageData()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val gate = object : PermissionGate {
            override fun hostActivity() = activity
            override val summary = "consent"
        }
        PermissionManager.requestWithDebounce(activity, gate) { answers.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun shown(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheet>().single()

    private fun click(activity: FragmentActivity, id: Int) {
        shown(activity).requireView().findViewById<android.view.View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun declineAndAcceptTakeTheirPaths() {
        // both dialogs declined: no, and no consent kept
        var activity = request()
        assertTrue(SettingsReader.isFeatureEnabled())
        assertTrue(shown(activity) is ChoiceDialogFragment)
        click(activity, R.id.consent_decline)
        assertTrue(shown(activity) is ConsentDialog)
        click(activity, R.id.consent_decline)
        assertEquals(listOf(false), answers)
        assertEquals(0L, Prefs.loadTime())
        // asked again: the first declined, the second accepted once its box is ticked
        activity = request()
        click(activity, R.id.consent_decline)
        click(activity, R.id.consent_confirm)
        assertEquals(1, ShadowToast.shownToastCount())
        shown(activity).requireView().findViewById<CheckBox>(R.id.consent_check)!!.isChecked = true
        click(activity, R.id.consent_confirm)
        assertEquals(listOf(false, true), answers)
        assertTrue(activity.supportFragmentManager.fragments.none { it is BaseBottomSheet })
        assertTrue(Prefs.loadTime() > 0 && SettingsStore.getInstance().getLongSettingE() > 0)
        // consent kept: the gate answers at once
        request()
        assertEquals(listOf(false, true, true), answers)

        // the pair it shows instead while the analytics session is on (AppManager.isSessionActive): decline
        // answers -2; accept (no tick box) answers OK after its half-second countdown
        val results = ArrayList<Int>()
        PromoDialogFragment.newInstance().showForResult(activity.supportFragmentManager, "promo").subscribe { results.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        click(activity, R.id.consent_decline)
        PromptDialogFragment.newInstance().showForResult(activity.supportFragmentManager, "prompt").subscribe { results.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        click(activity, R.id.consent_confirm)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf(-2, Activity.RESULT_OK), results)
        // asked for again while one with its tag is still up, the prompt answers the default (0) at once
        PromptDialogFragment.newInstance().showForResult(activity.supportFragmentManager, "again").subscribe()
        shadowOf(Looper.getMainLooper()).idle()
        PromptDialogFragment.newInstance().showForResult(activity.supportFragmentManager, "again").test().assertResult(0)
    }
}
