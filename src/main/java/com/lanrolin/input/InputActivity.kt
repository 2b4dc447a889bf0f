/*
 * Shows a full-screen text input. On launch it closes the other tracked activities, fills the
 * field from an intent extra and raises the keyboard after a delay. Tapping the divider saves the
 * text to the home widget and closes. The confirm button and the keyboard search action both turn
 * the text into a path with SdkBootstrap.buildPath and open WebViewActivity with it. They close
 * only when a path was produced; otherwise a toast is shown.
 */
package com.lanrolin.input

import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.login.config.AppConfig
import app.databinding5.ActivityTracker
import app.ui.base2.HomeActivity
import app.ui.base4.BaseBindingActivity
import app.keyboard.KeyboardUtils
import app.keyboard.WindowStyler
import app.ui.databinding.DialogInputBinding
import app.module.lifecycle.SdkBootstrap
import app.widget.pin.WidgetUpdater
import app.codec.decode.decodeString
import com.player.widget.HomeWidgetProvider
import com.jra.crypto.NativeStringDecryptor
import com.obvara.WebViewActivity
import com.qq.e.base.IBase
import com.sirenroomps.player.R

class InputActivity : BaseBindingActivity<DialogInputBinding, HomeActivity>(), IBase {

    /**
     * Handler() with no looper binds to the constructing thread's looper, and the activity is
     * built on the main thread, so the delayed focus runs there.
     */
    private val handler = Handler()

    companion object {
        @JvmField
        val encodedText = decodeString(byteArrayOf(), 215)
    }

    override fun initData(savedInstanceState: Bundle?) {
        ActivityTracker.get().finishOtherActivities(this)
        handler.postDelayed({
            focusInput()
        }, 500)

        actionBar?.hide()
        supportActionBar?.hide()
        WindowStyler.makeImmersive(window)

        // If the intent or the extra is missing, the field starts with an empty string.
        var intentText = intent?.getStringExtra(decodeString(byteArrayOf(), 66)) ?: ""
        AppConfig.logDebug(
            decodeString(byteArrayOf(), 171),
            StringBuilder().append(decodeString(byteArrayOf(), 121)).append(intentText).toString()
        )
        binding.inputField.setText(intentText)
        // This puts the cursor after the prefilled text; for example, the extra "abc" gives
        // selection 3.
        val currentLength = binding.inputField.text?.length ?: 0
        binding.inputField.setSelection(currentLength)
    }

    override fun getLayoutId(): Int = R.layout.rdi

    override fun createViewModel(): HomeActivity = ViewModelProvider(this)[HomeActivity::class.java]

    override fun initViews() {
        binding.dividerView.setOnClickListener {
            saveText()
            finish()
        }

        // The search action is always consumed, even when validation fails, so the activity stays
        // open; other actions return false and fall through to default handling.
        binding.inputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                if (validateAndSubmit()) finish()
                true
            } else false
        }

        binding.confirmButton.setOnClickListener {
            if (validateAndSubmit()) {
                finish()
            }
        }
    }

    override fun initListeners() {
    }

    /**
     * The text is stored in the widget state before the widgets are refreshed.
     */
    private fun saveText() {
        val text = binding.inputField.text.toString()
        HomeWidgetProvider.updateState(text)
        WidgetUpdater.updateWidgets()
    }

    private fun focusInput() {
        KeyboardUtils.showViewKeyboard(binding.inputField)
    }

    /**
     * Returns true only when buildPath gives a non-empty result, and both the raw input and that
     * path are handed to WebViewActivity. A null or empty result shows a short toast and returns
     * false, so the callers do not finish.
     */
    private fun validateAndSubmit(): Boolean {
        val inputText = binding.inputField.text.toString()
        val result = SdkBootstrap.buildPath(inputText)

        return if (result.isNullOrEmpty()) {
            Toast.makeText(this, NativeStringDecryptor.decryptToString(byteArrayOf(), 241), Toast.LENGTH_SHORT).show()
            false
        } else {
            WebViewActivity.start(this, inputText, result, 2)
            true
        }
    }
}
