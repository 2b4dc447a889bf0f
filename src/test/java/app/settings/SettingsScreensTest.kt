package app.settings

import androidx.fragment.app.FragmentActivity
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.settings.alerts.AlertSettingsFragment
import app.settings.alerts.switches.OptionSettingsFragment
import app.settings.alerts.switches.SwitchSettingsFragment
import app.ui.settings.SettingsFragment2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// the settings screens on androidx.preference: each shows its switches and checkboxes. The code finds
// each entry by a hidden key, which the preference XMLs can't carry (README), so no entry is tied to SettingsStore.
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private fun show(fragment: PreferenceFragmentCompat): List<Class<*>> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val screen = fragment.preferenceScreen
        return (0 until screen.preferenceCount).map { screen.getPreference(it).javaClass }
    }

    @Test
    fun settingsScreensShowTheirEntries() {
        val switch = SwitchPreferenceCompat::class.java
        assertEquals(listOf(switch, switch), show(SettingsFragment2()))
        // SettingsFragment2 hands out the alert settings
        val alerts: AlertSettingsFragment = SettingsFragment2.newInstance()
        assertEquals(listOf(switch, switch, CheckBoxPreference::class.java, CheckBoxPreference::class.java), show(alerts))
        assertEquals(listOf(switch), show(OptionSettingsFragment.newInstance()))
        assertEquals(listOf(switch), show(SwitchSettingsFragment.newInstance()))
    }
}
