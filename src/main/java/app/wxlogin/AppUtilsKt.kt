/*
 * Top-level helpers that resolve resources, toasts and screen density through the application held
 * in WxConfigStore, so innerApp must be set before any of them runs.
 */
package app.wxlogin

import android.app.Application
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.ads.log.Logger2

fun getApp(): Application {
    return WxConfigStore.innerApp
}

fun logWithTag(tag: String, msg: String) {
    Logger2.debug("$tag --> $msg")
}

fun getColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(getApp(), id)
}

fun dp2px(dpValue: Float): Int {
    val scale = getApp().resources.displayMetrics.density
    // Adding 0.5 rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
    return (dpValue * scale + 0.5f).toInt()
}

fun getString6(@StringRes resId: Int): String {
    return getApp().getString(resId)
}

fun showToast(msg: String) {
    Toast.makeText(getApp(), msg, Toast.LENGTH_SHORT).show()
}

/** The same toast called on the text (PasswordSettingFragment). */
@JvmName("showToastOf")
fun String.showToast() = showToast(this)
