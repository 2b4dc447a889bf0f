/*
 * Focuses the password view's input field and asks the input method manager to show the soft
 * keyboard, as a Runnable that can be posted.
 */
package app.ui.password

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.cn.xs.tool.view.PasswordView

class ShowKeyboardTask(private val passwordView: PasswordView) : Runnable {
    override fun run() {
        // Focus comes first, since showSoftInput targets the focused view.
        passwordView.binding.inputView.requestFocus()
        //得到InputMethodManager的实例
        val imm =
            passwordView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(passwordView.binding.inputView, InputMethodManager.SHOW_IMPLICIT)
    }
}
