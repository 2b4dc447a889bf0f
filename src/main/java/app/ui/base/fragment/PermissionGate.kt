package app.ui.base.fragment

import androidx.fragment.app.FragmentActivity
import app.ui.binding.dialog.BaseBottomSheet

/**
 * A screen that asks for the app's permissions through app.gate.PermissionManager: the activity
 * the dialogs are shown over, the placement [summary] shown before asking, and optional dialogs
 * shown first ([primaryHandler]) and after a refusal ([secondaryHandler]).
 */
interface PermissionGate {
    fun hostActivity(): FragmentActivity

    val activity2: FragmentActivity
        get() = hostActivity()

    val summary: String

    val primaryHandler: BaseBottomSheet?
        get() = null

    val secondaryHandler: BaseBottomSheet?
        get() = null
}
