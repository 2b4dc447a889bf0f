/*
 * Builds a settings screen with a switch that mirrors ConfigRefresher's enabled state, above a
 * list of value rows. createBinding inflates the layout and wires the switch. loadItems supplies
 * three rows, each built on Extractor. Extractor's render gets the config holder from
 * SettingsStore and then the MediaItem from it. It calls the row's format only when both are
 * non-null, and otherwise returns fallback text.
 */
package app.assets.devtools.settings.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.config.refresh.ConfigRefresher
import app.assets.devtools.settings.databinding.FragmentBackoffBinding
import analytics.event.model.ActivityInfo2
import app.assets.devtools.settings.model.media.MediaItem
import analytics.event.model.SettingsStore
import app.binding.layout.SdkManager
import app.clock.DelayProvider
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Screen with a switch bound to the config refresh switch ([ConfigRefresher]) and a list of labelled values.
 */
class BackoffAction : BaseFragment() {
    /**
     * Set only in createBinding; recyclerView() and bindSwitch read it, so calling either earlier
     * throws an uninitialized-property error.
     */
    lateinit var binding: FragmentBackoffBinding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        binding = FragmentBackoffBinding.inflate(inflater, container, false)
        // Must run after the assignment above because bindSwitch reads binding.
        bindSwitch()
        return binding
    }

    override fun recyclerView(): RecyclerView = binding.recyclerView

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Rows appear in the order added: value, name, then date.
     */
    override suspend fun loadItems(): ArrayList<Item> = ArrayList<Item>(2).apply {
        addItem(ValueItem())
        addItem(NameItem())
        addItem(DateItem())
    }

    companion object Factory {
        @JvmStatic
        fun newInstance() = BackoffAction().apply { arguments = Bundle() }
    }

    fun bindSwitch() {
        // The current state is applied before the listener is attached, so this initial assignment
        // does not call setEnabled back.
        binding.backoffSwitch.isChecked = ConfigRefresher.isEnabled()
        binding.backoffSwitch.setOnCheckedChangeListener { _, isChecked ->
            ConfigRefresher.setEnabled(isChecked)
        }
    }

    class NameItem : TypedExtractor(decodeString(byteArrayOf(), 102)) {
        override suspend fun format(
            info: ActivityInfo2,
            value: MediaItem
        ): CharSequence {
            return "${value.label}"
        }
    }

    class ValueItem : TypedExtractor(decodeString(byteArrayOf(), 30)) {
        override suspend fun format(
            info: ActivityInfo2,
            value: MediaItem
        ): CharSequence {
            return "${SdkManager.getSavedCode()}"
        }
    }

    class DateItem : TypedExtractor(NativeStringDecryptor.decrypt(byteArrayOf(), 57)) {
        override suspend fun format(
            info: ActivityInfo2,
            value: MediaItem
        ): CharSequence {
            // Ignores info and value and shows DelayProvider's cached sample instead, though
            // render still needs a non-null holder and media item before it gets here.
            val sample = DelayProvider.getInstance().sampleSource().getCachedSample()
            return "$sample"
        }

        fun formatDate(time: Long): String {
            val outputFormat = SimpleDateFormat(NativeStringDecryptor.decrypt(byteArrayOf(), 98))
            val date = Date(time)
            return outputFormat.format(date)
        }
    }

    abstract class Extractor<F : Any?>(name: CharSequence) : InfoItem(name) {
        override suspend fun render(): CharSequence {
            // With no holder, render returns this fallback and neither extractFrom nor format
            // runs.
            val info = SettingsStore.getConfigHolder()
                ?: return decodeString(byteArrayOf(), 52)
            val value = extractFrom(info)
                ?: return NativeStringDecryptor.decrypt(byteArrayOf(), 147)
            return format(info, value)
        }

        /**
         * F may be nullable; a null result makes render return the second fallback instead of
         * calling format.
         */
        abstract fun extractFrom(info: ActivityInfo2): F

        abstract suspend fun format(info: ActivityInfo2, value: F): CharSequence
    }

    /**
     * Fixes F to MediaItem and reads it from info.mediaItem, so subclasses only implement format.
     */
    abstract class TypedExtractor(name: CharSequence) :
        Extractor<MediaItem>(name) {
        override fun extractFrom(
            info: ActivityInfo2
        ) = info.mediaItem
    }
}
