package app.ui.consent

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// P3.11 the consent dialogs, shown for a result as app.gate.PermissionManager shows them. Each colours its link
// texts with the application's theme colour, and the application's theme (the device default) has none, so the
// colour falls back to a hidden colour text, which the stand-in string library can't give (README): showing the
// dialog stops there.
@RunWith(RobolectricTestRunner::class)
class ConsentDialogsTest {
    @Test
    fun consentDialogsStopAtTheHiddenFallbackColour() {
        for (dialog in listOf(ConsentDialog.newInstance(), ChoiceDialogFragment.newInstance(),
                PromptDialogFragment.newInstance(), PromoDialogFragment.newInstance())) {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            dialog.showForResult(activity.supportFragmentManager, "consent").subscribe { }
            val error = assertThrows(IllegalArgumentException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
            assertEquals("Unknown color", error.message)
        }
    }
}
