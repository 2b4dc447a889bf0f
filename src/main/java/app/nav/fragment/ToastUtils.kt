package app.nav.fragment

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor

fun Fragment.showFragmentToast(@StringRes resId: Int) {
    val activity = getActivity() ?: return
    val toastContext: Context = findActivity(activity, activity) ?: activity.applicationContext
    Toast.makeText(toastContext, resId, Toast.LENGTH_SHORT).show()
}

/**
 * Unwraps [fallback] when it is given, else [context], down to its [AppCompatActivity].
 * Returns null for application and service contexts or when the chain ends.
 */
fun findActivity(context: Context, fallback: Context? = null): AppCompatActivity? {
    var ctx: Context? = fallback ?: context
    while (ctx != null) {
        when (ctx) {
            is AppCompatActivity -> return ctx
            is Application, is Service -> return null
            is ContextWrapper -> ctx = ctx.baseContext
            else -> {
                Logger2.logError(NativeStringDecryptor.decryptToString(byteArrayOf(), 119) + ctx::class.java.simpleName)
                ctx = null
            }
        }
    }
    return null
}

/** Shows a short toast on the hosting activity if one is found, else on the application context. */
fun Context.showToast(@StringRes resId: Int) {
    val resolvedContext = findActivity(this)
    Toast.makeText(resolvedContext ?: applicationContext, resId, Toast.LENGTH_SHORT).show()
}

fun Fragment.showFragmentMessage(message: CharSequence) {
    val activity = getActivity() ?: return
    val toastContext: Context = findActivity(activity, activity) ?: activity.applicationContext
    Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show()
}

/** Shows a short text toast on the hosting activity if one is found, else on the application context. */
fun Context.showMessage(message: CharSequence) {
    val resolvedContext = findActivity(this)
    Toast.makeText(resolvedContext ?: applicationContext, message, Toast.LENGTH_SHORT).show()
}
