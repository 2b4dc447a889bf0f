/*
 * Builds a six-digit PIN entry from one numeric EditText and six TextView cells. Every text change
 * runs refreshInput, which copies each typed digit into its cell and highlights the cell for the
 * next digit. Once six digits are in, it hands the full string to listener. reset clears the input
 * and restores the normal look, and showDisabled locks it with a red look. The watcher is
 * re-registered on attach and removed on detach.
 */
package com.cn.xs.tool.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ads.log.Logger2
import app.binding.layout2.PasswordFieldsBinding
import app.ui.password.ShowKeyboardTask
import app.ui.password.listener.PasswordInputListener
import com.sirenroomps.player.R

class PasswordView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: PasswordFieldsBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.wuj,
        this,
        true)
    /**
     * Caps the input through LengthFilter and is also the length that triggers onInput, so it must
     * match the six cells in tvList.
     */
    private val maxLength: Int = 6
    var listener: PasswordInputListener? = null

    private val tvListLazy: Lazy<List<TextView>> = lazy { mutableListOf<TextView>(
        binding.passwordLabel,
        binding.hintText,
        binding.confirmText,
        binding.cancelText,
        binding.submitText,
        binding.footerText,
    )}

    private val tvList:List<TextView> get() = tvListLazy.value

    companion object {
        const val defaultIndex = 0

        fun refreshInput(view: PasswordView, number: Int) {
            // Example: text "12" gives number 2, so cells 0 and 1 show "1" and "2", cell 2 is
            // highlighted and the rest are blank. At number 6 no cell is highlighted.
            view.tvList.forEachIndexed{ index, tv ->
                tv.isSelected = index == number
                // 根据实际输入长度动态设置每个格子的文本
                if (index < number){
                    val inputText = view.binding.passwordInput.text.toString()
                    if (inputText.length > index){
                        tv.text = inputText[index].toString()
                    } else {
                        tv.text = ""
                    }
                }else{
                    tv.text = ""
                }
            }
            // 在计算 stringBuilder 之前先处理输入完成的逻辑
            if (number == view.maxLength) {
                // Fires on every change that leaves exactly six characters, so deleting a digit
                // and retyping it reports again.
                view.listener?.onInput(view.binding.passwordInput.text.toString())
            }
            val stringBuilder = StringBuilder("")
            view.tvList.forEach{ stringBuilder.append(it.text.toString()) }
            // 日志中只输出掩码，不输出明文
            Logger2.debug ("当前输入: ${"*".repeat(view.binding.passwordInput.text?.length ?: 0)} || textView展示: ${"*".repeat(stringBuilder.length)}")
        }
    }



    /**
     * Must stay above init because property initializers and init blocks run in source order;
     * declared later, it would still be null when init registers it.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val length = s?.length ?: 0
            refreshInput(this@PasswordView ,length )
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    init {
        binding.passwordInput.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(maxLength + 0))
            addTextChangedListener(textWatcher)
        }
        reset()
    }

    fun reset() {
        binding.passwordInput.isEnabled = true
        val input = binding.passwordInput
        // Clearing the text fires the watcher, which runs refreshInput with 0 and blanks every
        // cell.
        input.setText("")
        tvList.forEach{
            it.setTextColor(Color.parseColor("#FF000000"))
            it.setBackgroundResource(R.drawable.zrx)
            it.isSelected = false
        }
        // Re-selects the first cell after the loop above cleared the highlight that refreshInput
        // set during setText.
        tvList.first().isSelected = true
        binding.passwordInput.post(ShowKeyboardTask(this))

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding keeps a single registration whether the watcher came from init or
        // from an earlier attach.
        binding.passwordInput.removeTextChangedListener(textWatcher)
        binding.passwordInput.addTextChangedListener(textWatcher)
        this.binding.passwordInput.post(ShowKeyboardTask(this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clean up listeners when view is detached
        binding.passwordInput.removeTextChangedListener(textWatcher)
        binding.passwordInput.onFocusChangeListener = null
        binding.passwordInput.setOnEditorActionListener(null)
    }

    fun showDisabled() {
        binding.passwordInput.isEnabled = false
        tvList.forEach{ tView->
            tView.setTextColor(Color.parseColor("#FFFF5D53"))
            tView.setBackgroundResource(R.drawable.bam)
        }
    }


}
