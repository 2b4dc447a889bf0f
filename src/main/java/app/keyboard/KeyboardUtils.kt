/*
 * Shows, hides and toggles the soft keyboard through the system InputMethodManager, fetched from
 * the application context on each call. forceShowKeyboard attaches a KeyboardResultReceiver whose
 * callback re-enters toggleKeyboard when the input method reports the keyboard hidden.
 * hideWindowKeyboard needs a focused view for its window token, so it inserts a tagged EditText
 * when the window has no focus. These methods touch views and create a Handler, so they are meant
 * for a thread with a Looper, normally the main thread.
 */
package app.keyboard

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

object KeyboardUtils {
    /**
     * Looks the service up by a decoded name on every access; a null lookup throws
     * NullPointerException, and a service of another type throws ClassCastException on the cast.
     */
    val inputMethodManager: InputMethodManager?
        @Throws(NullPointerException::class)
        get() {
            val systemService =
                AppContextHolder.getApplication().getSystemService(decodeString(byteArrayOf(), 89))
                    ?: throw NullPointerException(decodeString(byteArrayOf(), 191))
            return systemService as InputMethodManager
        }

    /**
     * 隐藏软键盘
     */
    fun hideKeyboard(view: View) {
        // 隐藏软键盘
        val imm = inputMethodManager

        if (imm == null) {
            return
        }

        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 开关软键盘
     */
    fun toggleKeyboard() {
        // 开关软键盘
        val imm = inputMethodManager

        if (imm == null) {
            return
        }
        imm.toggleSoftInput(0, 0)
    }

    /**
     * 强制显示软键盘
     */
    fun forceShowKeyboard(view: View, flags: Int) {
        val imm = inputMethodManager

        if (imm == null) {
            return
        }
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // The show request is followed by a forced toggle with the same SHOW_FORCED and
        // HIDE_IMPLICIT_ONLY values showKeyboard uses; Handler() binds the receiver's callback to
        // this thread's Looper.
        imm.showSoftInput(view, flags, KeyboardResultReceiver(Handler()))
        // 强制显示/隐藏键盘
        imm.toggleSoftInput(2, 1)
    }

    class KeyboardResultReceiver(handler: Handler?) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            // Only hidden results trigger a toggle, so a shown or unchanged-shown result leaves
            // the keyboard alone.
            if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
                toggleKeyboard()
            }
        }
    }

    // 强制显示软键盘
    fun showViewKeyboard(view: View) {
        forceShowKeyboard(view, 0)
    }

    fun showKeyboard() {
        val imm = inputMethodManager

        if (imm == null) {
            return
        }

        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * Hide a keyboard corresponding to the given window.
     */
    fun hideWindowKeyboard(window: Window) {
        var view = window.currentFocus

        /*
         * If there is no current focus on the window, create a temporary
         * focused view so the keyboard can be hidden from it.
         */
        if (view == null) {
            val decorView = window.decorView
            view = decorView.findViewWithTag<View>(NativeStringDecryptor.decryptToString(byteArrayOf(), 192))
            if (view == null) {
                // The fallback EditText is added at index 0 with zero width and height, so it can
                // take focus without occupying visible space; the cast assumes the decor view is a
                // ViewGroup.
                val dummy = EditText(window.context)
                view = dummy

                dummy.setTag(NativeStringDecryptor.decryptToString(byteArrayOf(), 236))
                (decorView as ViewGroup).addView(view, 0, 0)
            }
            view.requestFocus()
        }

        hideKeyboard(view)
    }

    /**
     * Hide a keyboard corresponding to the current window of a given activity.
     */
    fun hideActivityKeyboard(activity: Activity) {
        hideWindowKeyboard(activity.window)
    }
}
