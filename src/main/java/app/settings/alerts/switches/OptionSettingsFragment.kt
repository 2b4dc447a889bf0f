/*
 * Shows a settings screen from the ozn resource holding one switch, found by a key computed at
 * runtime, that mirrors a boolean in SettingsStore. onCreatePreferences sets the switch from
 * getBooleanSettingA and attaches a click listener. That listener writes the new state back and
 * reports an on or off event.
 */
package app.settings.alerts.switches

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.binding.layout.EventReporter
import app.codec.decode.decodeString
import app.prefs.SettingsStore
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class OptionSettingsFragment : PreferenceFragmentCompat() {

    companion object {
        @JvmField
        val logTag = decodeString(byteArrayOf(
        ), 191)

        @JvmStatic
        fun newInstance(): OptionSettingsFragment {
            return OptionSettingsFragment()
        }

        /**
         * The switch has already toggled when this runs, so isChecked is the value to persist; the
         * store is written before the event is reported.
         */
        private fun handleSwitchChanged(
            autoWifiSwitch: SwitchPreferenceCompat,
            preference: Preference?
        ): Boolean {
            val shouldEnableWifiMode = autoWifiSwitch.isChecked
            SettingsStore.getInstance().setBooleanSettingA(shouldEnableWifiMode)
            if (shouldEnableWifiMode) {
                EventReporter.instance.trackEvent(decodeString(byteArrayOf(
                ), 135))
            } else {
                EventReporter.instance.trackEvent(
                    NativeStringDecryptor.decryptToString(byteArrayOf(
                    ), 199))
            }
            // Returning false leaves the click unconsumed, so default preference handling
            // continues.
            return false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.title = decodeString(byteArrayOf(
        ), 39)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.ozn)

        val autoWifiSwitch =
            findPreference<SwitchPreferenceCompat>(
                NativeStringDecryptor.decryptToString(byteArrayOf(
                ), 179)
            )
        autoWifiSwitch?.apply {
            // The initial state is taken from SettingsStore, overriding whatever the preference
            // itself loaded.
            isChecked = SettingsStore.getInstance().getBooleanSettingA()
            onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                handleSwitchChanged(this, preference)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
