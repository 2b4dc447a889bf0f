/*
 * Shows a settings screen from the g2c resource whose single switch, found by a key computed at
 * runtime, mirrors a boolean in SettingsStore. onCreatePreferences sets the switch from
 * getBooleanSettingD and attaches a click listener. That listener saves the toggled value with
 * setBooleanSettingD and then reports an on or off event.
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

class SwitchSettingsFragment : PreferenceFragmentCompat() {

    companion object {
        @JvmField
        val logTag = decodeString(byteArrayOf(
        ), 226)

        @JvmStatic
        fun newInstance(): SwitchSettingsFragment {
            return SwitchSettingsFragment()
        }

        /**
         * The switch has already flipped when this listener fires, so isChecked holds the value to
         * save; the store write comes before the event.
         */
        private fun handleSwitchChanged(
            autoWifiSwitch: SwitchPreferenceCompat,
            preference: Preference?
        ): Boolean {
            val shouldEnableWifiMode = autoWifiSwitch.isChecked
            SettingsStore.getInstance().setBooleanSettingD(shouldEnableWifiMode)
            if (shouldEnableWifiMode) {
                EventReporter.instance.trackEvent(
                    NativeStringDecryptor.decryptToString(byteArrayOf(
                    ), 169))
            } else {
                EventReporter.instance.trackEvent(
                    NativeStringDecryptor.decryptToString(byteArrayOf(
                    ), 147))
            }
            // Returning false reports the click as not consumed, letting the library's default
            // handling go on.
            return false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.title = decodeString(byteArrayOf(
        ), 50)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.g2c)

        val autoWifiSwitch =
            findPreference<SwitchPreferenceCompat>(
                NativeStringDecryptor.decryptToString(byteArrayOf(
                ), 145)
            )
        autoWifiSwitch?.apply {
            // The shown state comes from SettingsStore each time preferences are created,
            // replacing the preference's own stored value.
            isChecked = SettingsStore.getInstance().getBooleanSettingD()
            onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                handleSwitchChanged(this, preference)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
