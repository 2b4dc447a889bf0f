/*
 * Acts on a request code, and only code 1 starts a storage-access request. On API 30 and above, it
 * checks all-files access. If access is granted, it reports success straight to a ResultConsumer;
 * if not, it opens the system settings screen through the fragment's launcher. Below API 30, it
 * requests runtime read and write storage permissions with RxPermissions and maps the outcome to
 * NavResult.
 */
package app.media.privacy

import android.content.Intent
import android.os.Build
import android.os.Environment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.nav.result.NavResult
import com.tbruyelle.rxpermissions3.RxPermissions

class StorageAccessRequester(private val fragment: PrivacyContentFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {//回调
        if (p1 == 1) {
            val onGranted = ResultConsumer(fragment)
            // From API 30, all-files access is a special permission with no runtime dialog, so it
            // can only be granted from a settings screen.
            if (Build.VERSION.SDK_INT >= 30) {
                if (Environment.isExternalStorageManager()) {
                    // When access is already held, success is reported at once and no screen is
                    // launched.
                    onGranted.accept(true)
                } else {
                    val intent = Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                    fragment.launcher.launch(intent)
                }
            } else {
                val permissions = arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
                // The context is typed as Any so both host checks below can be made on it.
                val context: Any = fragment.requireContext()
                val consumer = PermissionResultConsumer(onGranted)
                // Only an activity or fragment host can ask; any other host is reported as denied
                if (context is FragmentActivity) {
                    // An error from the permission stream is reported as Failure, the same as a
                    // denial.
                    RxPermissions(context).request(*permissions)
                        .subscribe(
                            { granted -> consumer.accept(if (granted) NavResult.Success else NavResult.Failure) },
                            { consumer.accept(NavResult.Failure) }
                        )
                } else if (context is Fragment) {
                    RxPermissions(context).request(*permissions)
                        .subscribe(
                            { granted -> consumer.accept(if (granted) NavResult.Success else NavResult.Failure) },
                            { consumer.accept(NavResult.Failure) }
                        )
                } else {
                    consumer.accept(NavResult.Failure)
                }
            }
        }
    }
}
