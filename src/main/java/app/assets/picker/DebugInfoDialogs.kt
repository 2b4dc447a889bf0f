/*
 * Each dialog here shows one diagnostics row on its own. RowDialog inflates DebugInfoBinding,
 * keeps it, and hands its list to InfoListDialog, while buildItems wraps the single item that a
 * subclass's row() makes. The four subclasses differ only in which DebugInfoFragment item they
 * return, and each newInstance attaches an empty Bundle as the arguments.
 */
package app.assets.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.client.core.feature.databinding.DebugInfoBinding

/** A diagnostics row opened on a dialog of its own, read afresh ([row]). */
abstract class RowDialog : BaseFragment() {
    /**
     * Set only in onCreateViewBinding, and read by provideRecyclerView from onViewCreated, which
     * runs after the view exists; a read before that point throws.
     */
    private lateinit var binding: DebugInfoBinding

    abstract fun row(): InfoItem

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DebugInfoBinding.inflate(inflater, container, false).also { binding = it }

    override suspend fun buildItems() = arrayListOf(row())

    override fun provideRecyclerView(): RecyclerView = binding.recyclerView
}

/** The app version row's dialog. */
class DebugInfoBindingDialog : RowDialog() {
    override fun row(): InfoItem = DebugInfoFragment.AppVersionItem()

    companion object {
        @JvmStatic
        fun newInstance() = DebugInfoBindingDialog().apply { arguments = Bundle() }
    }
}

/** The ad configuration row's dialog. */
class AdConfigDialog : RowDialog() {
    override fun row(): InfoItem = DebugInfoFragment.ConnectionTypeItem()

    companion object {
        @JvmStatic
        fun newInstance() = AdConfigDialog().apply { arguments = Bundle() }
    }
}

/** The mode row's dialog. */
class ModeDialog : RowDialog() {
    override fun row(): InfoItem = DebugInfoFragment.ModeItem()

    companion object {
        @JvmStatic
        fun newInstance() = ModeDialog().apply { arguments = Bundle() }
    }
}

/** The session row's dialog. */
class SessionDialog : RowDialog() {
    override fun row(): InfoItem = DebugInfoFragment.SessionItem()

    companion object {
        @JvmStatic
        fun newInstance() = SessionDialog().apply { arguments = Bundle() }
    }
}
