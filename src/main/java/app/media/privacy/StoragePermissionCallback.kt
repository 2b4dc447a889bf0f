/*
 * After an activity result, tells the owning fragment only if all-files storage access is now
 * granted.
 */
package app.media.privacy

import android.os.Environment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class StoragePermissionCallback(val owner: EditFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The result is ignored; a denial does nothing.
        if (Environment.isExternalStorageManager()) {
            owner.onStoragePermissionGranted()
        }
    }
}
