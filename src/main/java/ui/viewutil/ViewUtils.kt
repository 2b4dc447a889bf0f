/*
 * Helpers that act on a View: keyboard control through InputMethodManager, layout-param updates,
 * detaching, visibility and reading a holder's adapter position. addKeyboardScrollListener hooks a
 * global layout listener that compares the visible window frame with the root view's height on
 * each pass. It then scrolls scrollView so targetView's bottom meets the top of the keyboard, or
 * back to the top once the keyboard is gone.
 */
package ui.viewutil

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.jra.crypto.NativeStringDecryptor

fun addKeyboardScrollListener(scrollView: View, targetView: View, onKeyboardShown: (() -> Unit)? = null, onKeyboardHidden: (() -> Unit)? = null) {
    val view = scrollView.viewTreeObserver
    val listener = {
        adjustScrollForKeyboard(scrollView, targetView, onKeyboardShown, onKeyboardHidden)
    }
    // It runs on every global layout pass, so the callbacks can fire repeatedly while the keyboard
    // stays in the same state.
    view.addOnGlobalLayoutListener(listener)
}

inline fun updateLayoutParams(view: View, crossinline handler: ViewGroup.LayoutParams.() -> ViewGroup.LayoutParams): ViewGroup.LayoutParams? {
    // Returns null without calling handler when the view has no layout params; the handler's
    // result, new or the same object, is reassigned and a layout requested.
    return view.layoutParams?.run {
        handler().apply {
            view.layoutParams = this
            view.requestLayout()
        }
    }
}

fun hideKeyboard(view: View) {
    val imm = view.context.getSystemService(NativeStringDecryptor.decryptToString(byteArrayOf(), 183)) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun showKeyboard(view: View) {
    val imm = view.context.getSystemService(NativeStringDecryptor.decryptToString(byteArrayOf(), 11)) as InputMethodManager
    imm.showSoftInput(view, 0)
}

inline fun removeFromParent(view: View): Boolean {
    return view.parent?.run {
        // Because the function is inline, this return exits removeFromParent itself with false
        // when the parent isn't a ViewGroup.
        if (this !is ViewGroup) return false
        removeView(view)
        true
    } ?: false
}

inline fun show(view: View) {
    view.visibility = View.VISIBLE
}

inline fun hide(view: View) {
    view.visibility = View.GONE
}

// The keyboard counts as shown when it covers more than a quarter of the root view's height.
private fun adjustScrollForKeyboard(scrollView: View, targetView: View, onKeyboardShown: (() -> Unit)?, onKeyboardHidden: (() -> Unit)?) {
    val rect = Rect()
    scrollView.getWindowVisibleDisplayFrame(rect)
    val screenHeight: Int = scrollView.rootView.height
    val keypadHeight: Int = screenHeight - rect.bottom

    if (keypadHeight > screenHeight / 4) {
        val arr = IntArray (2)
        targetView.getLocationInWindow(arr)
        val topToInputFld = arr[1]
        val editFldHeight = targetView.height

        // Example: frame bottom 1200, target top 1100 and height 150 give a scroll of 50, putting
        // the target's bottom at the frame bottom.
        val scrollo_to = topToInputFld + editFldHeight - rect.bottom

        scrollView.scrollTo(0, scrollo_to)
        onKeyboardShown?.invoke()

    } else {
        // Keypad is hidden - Restore to normal
        onKeyboardHidden?.invoke()
        scrollView.scrollTo(0, 0)
    }
}

inline fun RecyclerView.ViewHolder.invokeAdapterPosition(handler: (Int) -> Unit): Int {
    return adapterPosition.also {
        // The position is returned even when it is NO_POSITION; handler runs only for a real
        // position.
        if (it != RecyclerView.NO_POSITION) handler(it)
    }
}
