/*
 * Toast helpers: showToast shows immediately on the main thread or posts a ToastRunnable to the
 * main looper. showToastNow skips activities that are finishing or destroyed. showError formats
 * the exception text into the cal_error string, and prefs builds a fresh DecimalPrefs from the
 * application context on each access.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import app.base.core.commons.helpers.AppConstants
import com.sirenroomps.player.R

fun Context.showToast(
    message: String,
    duration: Int,
) {
    // Any exception from building or posting the toast is swallowed, so callers never see a
    // failure.
    try {
        val defaultValue = AppConstants.defaultValue
        // myLooper() is null on a thread without a looper, which falls into the posting branch.
        when (Looper.myLooper()) {
            Looper.getMainLooper() -> {
                showToastNow(this, message, duration)
            }
            else -> {
                // Toasts must be shown from the main thread
                Handler(Looper.getMainLooper()).post(ToastRunnable(this, message, duration))
            }
        }
    } catch (_: Exception) {
    }
}

fun showToastNow(
    context: Context,
    message: String,
    duration: Int,
) {
    when (context) {
        is Activity -> {
            // A toast for an activity that is closing or gone is dropped silently.
            if (!context.isFinishing && !context.isDestroyed) {
                Toast.makeText(context, message, duration).show()
            }
        }
        else -> Toast.makeText(context, message, duration).show()
    }
}

fun TextView.getTrimmedText(): String {
    return text.toString().trim()
}

fun Context.showError(
    exception: Exception,
    duration: Int = Toast.LENGTH_LONG,
) {
    showToast(getString(R.string.cal_error).format(exception.toString()), duration)
}

/**
 * Using the application context keeps the returned object from holding onto an activity.
 */
val Context.prefs: DecimalPrefs
    get() = DecimalPrefs(applicationContext)
