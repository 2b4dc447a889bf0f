package app.media.privacy

import android.os.Build
import android.os.Environment
import android.view.View

/** The edit-bar and permission callbacks name the vault page EditFragment. */
typealias EditFragment = PrivacyContentFragment

/** All-files access came back granted from the settings screen: go on to the picker. */
fun PrivacyContentFragment.onStoragePermissionGranted() = openLoadPage()

/** Storage access was granted (or already held): go on to the picker. */
fun PrivacyContentFragment.onResultSaved() = openLoadPage()

/** The settings-screen result callback of the vault page. */
typealias GrantResultCallback = StoragePermissionCallback

/** Maps the runtime permission answer to a Boolean. */
typealias PermissionResultConsumer = ResultToBooleanConsumer

/**
 * The add button: opens the picker when storage access is held, otherwise asks for it first
 * (the picker then opens from the grant callbacks).
 */
class AddMediaClick(private val fragment: PrivacyContentFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            fragment.openLoadPage()
        } else {
            StorageAccessRequester(fragment).invoke(1)
        }
    }
}
