/*
 * Shows an alert settings screen from the zb2 resource, with two switches and two checkboxes found
 * by keys computed at runtime. A switch reads as on only while its SettingsStore timestamp is
 * within 24 hours of now. Clicking a switch stores either now or 0 and reports an event. Checkbox
 * clicks go to onPreferenceClick, which opens a RouteNavigator route chosen by the clicked key.
 * All listeners are attached in onCreatePreferences.
 */
package app.settings.alerts

import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.binding.layout.EventReporter
import app.codec.decode.decodeString
import app.gate.RouteNavigator
import app.prefs.SettingsStore
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class AlertSettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {

    /**
     * Each key getter rebuilds its string on every call; if a key has no match in the resource,
     * findPreference gives null and the matching ?. block skips that preference without notice.
     */
    private fun secondSwitchKey(): String = NativeStringDecryptor.decryptToString(byteArrayOf(
    ), 195)
    private fun firstSwitchKey(): String = decodeString(byteArrayOf(
    ), 242)
    private fun checkboxKey(): String = decodeString(byteArrayOf(
    ), 18)
    private fun secondCheckboxKey(): String = decodeString(byteArrayOf(
    ), 13)

    companion object {
        @JvmStatic
        fun newInstance(): AlertSettingsFragment {
            return AlertSettingsFragment()
        }

        @JvmField
        val logTag = decodeString(byteArrayOf(
        ), 167)

        // By the time this click listener runs the switch has already toggled, so isChecked is the
        // new state: on stores now as the start of the 24-hour window, and off stores 0, which
        // onCreatePreferences later reads as off.
        private fun handleAutoSwitchClick(
            autoStartSwitch: SwitchPreferenceCompat?,
            preference: Preference?
        ): Boolean {
            if (autoStartSwitch?.isChecked == true) {
                SettingsStore.getInstance().longSettingF = System.currentTimeMillis()
                EventReporter.instance.trackEvent(decodeString(byteArrayOf(
                ), 30))
            } else {
                SettingsStore.getInstance().longSettingF = 0
                EventReporter.instance.trackEvent(NativeStringDecryptor.decryptToString(byteArrayOf(
                ), 200))
            }
            // Returning false leaves the click unconsumed, so the library's normal handling still
            // proceeds.
            return false
        }

        // Mirrors handleAutoSwitchClick for the second switch, using longSettingD and its own pair
        // of events.
        private fun handleSecondSwitchClick(
            secondSwitch: SwitchPreferenceCompat?,
            preference: Preference?
        ): Boolean {
            if (secondSwitch?.isChecked == true) {
                SettingsStore.getInstance().longSettingD = System.currentTimeMillis()
                EventReporter.instance.trackEvent(NativeStringDecryptor.decryptToString(byteArrayOf(
                ), 22))
            } else {
                SettingsStore.getInstance().longSettingD = 0
                EventReporter.instance.trackEvent(NativeStringDecryptor.decryptToString(byteArrayOf(
                ), 151))
            }
            return false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title and a screen event are set each time the host activity is created, including
        // after recreation.
        activity?.title = NativeStringDecryptor.decryptToString(byteArrayOf(
        ), 244)
        EventReporter.instance.trackEvent(NativeStringDecryptor.decryptToString(byteArrayOf(
        ), 117))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.zb2)
        val autoStartSwitch =
            findPreference<SwitchPreferenceCompat>(firstSwitchKey())
        // Example: a timestamp 10 hours old gives 36,000,000 ms, under the 86,400,000 ms limit, so
        // the switch starts on; a stored 0 gives the whole epoch time and leaves it off. abs also
        // admits times up to 24 hours ahead.
        autoStartSwitch?.apply {
            // On while the stored timestamp lies within the last 24 hours
            isChecked = abs(
                System.currentTimeMillis() - SettingsStore.getInstance().longSettingF
            ) <= TimeUnit.HOURS.toMillis(24)

            onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                handleAutoSwitchClick(this, preference)
            }
        }

        val checkBoxPreference = findPreference<CheckBoxPreference>(
            checkboxKey()
        )
        // Both checkboxes route to onPreferenceClick below rather than to a lambda.
        checkBoxPreference?.onPreferenceClickListener = this

        val secondSwitch =
            findPreference<SwitchPreferenceCompat>(secondSwitchKey())
        secondSwitch?.apply {
            isChecked = abs(
                System.currentTimeMillis() - SettingsStore.getInstance().longSettingD
            ) <= TimeUnit.HOURS.toMillis(24)

            onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                handleSecondSwitchClick(this, preference)
            }
        }

        val secondCheckBox = findPreference<CheckBoxPreference>(
            secondCheckboxKey()
        )
        secondCheckBox?.onPreferenceClickListener = this
    }

        override fun onPreferenceClick(preference: Preference?): Boolean {
            val prefKey = preference?.key
            // The key is compared with two computed strings; a null preference or any other key
            // falls through without action.
            when (prefKey) {
                NativeStringDecryptor.decryptToString(byteArrayOf(
                ), 201) -> {
                    // context is null once the fragment is detached, and in that case no
                    // navigation happens.
                    context?.let {
                        RouteNavigator.navigateWithParam(
                            it, decodeString(byteArrayOf(
                            ), 23), decodeString(byteArrayOf(
                            ), 208)
                        )
                    }
                }

                NativeStringDecryptor.decryptToString(byteArrayOf(
                ), 105) -> {
                    context?.let {
                        RouteNavigator.navigateWithParam(
                            it, NativeStringDecryptor.decryptToString(byteArrayOf(
                            ), 127), decodeString(byteArrayOf(
                            ), 77)
                        )
                    }

                }
            }
            return false
        }

        override fun onDestroyView() {
            super.onDestroyView()

        }
    }
