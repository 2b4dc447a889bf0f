/*
 * Shows a preference screen with two switches that mirror the boolean settings B and C held in
 * SettingsStore. onCreatePreferences inflates the screen, finds each switch by a key computed at
 * runtime, seeds its checked state from the store and attaches a click listener. Each later click
 * writes the switch's current state back to the store. Once the host activity exists,
 * onActivityCreated sets its title and reports a screen event.
 */
package app.ui.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.codec.decode.decodeString
import app.binding.layout.EventReporter
import app.settings.alerts.AlertSettingsFragment
import app.prefs.SettingsStore
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class SettingsFragment2 : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {

    /**
     * Called from the second switch's click listener. The preference framework has already toggled
     * the switch at that point, so isChecked is the new value, and a missing switch stores false.
     * Returning false leaves the click unconsumed for the framework.
     */
    private fun onSecondSwitchClick(switchPreference: SwitchPreferenceCompat?, preference: Preference?): Boolean {
        val isChecked = switchPreference?.isChecked ?: false
        val settingsStore = SettingsStore.getInstance()
        settingsStore.setBooleanSettingC(isChecked)
        return false
    }

    /**
     * Works like onSecondSwitchClick, except that the new state goes to setting B.
     */
    private fun onFirstSwitchClick(switchPreference: SwitchPreferenceCompat?, preference: Preference?): Boolean {
        val isChecked = switchPreference?.isChecked ?: false
        val settingsStore = SettingsStore.getInstance()
        settingsStore.setBooleanSettingB(isChecked)
        return false
    }

    /**
     * activity may still be null before this callback. A null activity skips only the title; the
     * event is tracked in every case.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val currentActivity = activity
        currentActivity?.setTitle(NativeStringDecryptor.decrypt(byteArrayOf(), 107))
        EventReporter.trackEvent(decodeString(byteArrayOf(), 241))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.fil)
        val firstPreferenceKey = decodeString(byteArrayOf(), 33)
        // If the key is absent from R.xml.fil, findPreference returns null and each null-safe call
        // below does nothing, so that switch is never wired.
        val firstSwitchPref = findPreference<SwitchPreferenceCompat>(firstPreferenceKey)
        // The store's value overrides whatever state the switch would otherwise show.
        firstSwitchPref?.isChecked = SettingsStore.getInstance().booleanSettingB
        firstSwitchPref?.setOnPreferenceClickListener { preference: Preference ->
            onFirstSwitchClick(firstSwitchPref, preference)
        }
        val secondPreferenceKey = NativeStringDecryptor.decrypt(byteArrayOf(), 249)
        val secondSwitchPref = findPreference<SwitchPreferenceCompat>(secondPreferenceKey)
        secondSwitchPref?.isChecked = SettingsStore.getInstance().booleanSettingC
        secondSwitchPref?.setOnPreferenceClickListener { preference: Preference ->
            onSecondSwitchClick(secondSwitchPref, preference)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPreferenceClick(preference: Preference?): Boolean {
        return false
    }

    companion object {
        @JvmField
        val defaultTag: String = NativeStringDecryptor.decrypt(byteArrayOf(), 189)

        @JvmStatic
        fun newInstance(): AlertSettingsFragment = AlertSettingsFragment()
    }
}
