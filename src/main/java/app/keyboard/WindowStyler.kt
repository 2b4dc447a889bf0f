/*
 * Applies system bar colors, fullscreen and immersive flags, and display-cutout layout to an
 * Android Window, and measures the status bar height. Several public methods pair a
 * systemUiVisibility write with setDisplayCutoutMode. Each visibility write assigns the whole
 * value, so it replaces flags set by an earlier call.
 */
package app.keyboard

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.Window
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import kotlin.math.roundToInt

object WindowStyler {

    private fun setDisplayCutoutMode(window: Window) {
        // layoutInDisplayCutoutMode exists only from API 28, so older devices keep their default
        // cutout handling.
        if (Build.VERSION.SDK_INT < 28) {
            return
        }
        val attributes = window.attributes
        attributes.layoutInDisplayCutoutMode = 1
        // Assigning the attributes back is what makes the window apply the changed field.
        window.attributes = attributes
    }

    private fun setTransparentStatusBar(window: Window) {
        // Color 0 is fully transparent in ARGB.
        window.statusBarColor = 0
        window.decorView.systemUiVisibility = 1280
    }
    fun setImmersiveMode(window: Window) {
        val decorView = window.decorView
        val uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // With IMMERSIVE_STICKY, a swipe shows the bars briefly and they hide again without these
        // flags being cleared.
        decorView.systemUiVisibility = uiFlags
        setDisplayCutoutMode(window)
    }
    fun setStatusBarColor(window: Window, color: Int) {
        window.statusBarColor = color
    }

    fun setNavigationBarColor(window: Window, color: Int) {
        window.navigationBarColor = color
    }

    fun setSystemBarColors(window: Window, color: Int) {
        setStatusBarColor(window, color)
        setNavigationBarColor(window, color)
    }

    fun getStatusBarHeight(context: Context): Int {
        val name = NativeStringDecryptor.decrypt(byteArrayOf(), 188)
        val dimen = decodeString(byteArrayOf(), 49)
        val pkgName = NativeStringDecryptor.decrypt(byteArrayOf(), 239)
        try {
            val resourceId = Resources.getSystem().getIdentifier(name, dimen, pkgName)
            // getIdentifier returns 0 when the resource is absent, so the height falls back to 0.
            if (resourceId <= 0) return 0
            val original = context.resources.getDimensionPixelSize(resourceId)
            val scaled = Resources.getSystem().getDimensionPixelSize(resourceId)
            // When the system value is smaller, the context value is rescaled by the density
            // ratio: 72 px at density 3.0 with system density 2.75 gives round(72 × 2.75 / 3.0) =
            // 66. Otherwise the system value is returned unchanged.
            if (scaled < original) {
                val origDensity = context.resources.displayMetrics.density
                val scaledDensity = Resources.getSystem().displayMetrics.density
                return (original * scaledDensity / origDensity).roundToInt()
            }
            return scaled
        } catch (_: Resources.NotFoundException) {
        }
        return 0
    }

    fun makeImmersive(window: Window) {
        setTransparentStatusBar(window)
        setDisplayCutoutMode(window)
    }

    fun setLayoutFullscreen(window: Window) {
        window.decorView.systemUiVisibility = 1792
        setDisplayCutoutMode(window)
    }
}
