/*
 * Counts calls to run() and, once 8 have arrived within 3 seconds of the first one, either asks
 * for a token in a password dialog or, if a token was accepted before, opens DebugInfoFragment. A
 * token that passes DateTokenValidator is saved as a flag in the default MMKV store, so later
 * bursts skip the dialog. The count and start time belong to this instance, so every run() must
 * reach the same instance.
 */
package app.assets.picker

import android.content.DialogInterface
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.atomic.AtomicLong

class FeedbackPromptTask(private val activity: FragmentActivity) : Runnable {
    // 弹窗对象
    private var dialog: AlertDialog? = null

    // 触发所需的调用次数
    private val maxRuns = 8

    /**
     * 0 means no burst has started; compareAndSet keeps the time of the first call in a burst.
     */
    private val startTime = AtomicLong(0)

    // 获取 MMKV 实例的属性
    private val store = MMKV.defaultMMKV()

    private var runCount = 0

    private var dialogShown = false

    private val promptKey: String = decodeString(byteArrayOf(), 92)

    private fun markPrompted() {
        store.encode(promptKey, true)
    }

    private fun isPrompted(): Boolean {
        return store.decodeBool(promptKey) == true
    }

    /**
     * The burst is judged on the 8th and each later call. If 8 calls arrive within 2 s, the 8th
     * acts; if the 8th comes at 3.5 s, both counters reset and the next call starts a new burst.
     * The counters are not reset after the dialog or the screen is shown.
     */
    override fun run() {
        startTime.compareAndSet(0, System.currentTimeMillis())
        runCount++
        if (runCount < maxRuns) {
            return
        }
        // 1. 检查当前页面是否生命周期已完成
        if (activity.isDestroyed) {
            return
        }
        val currentTime = System.currentTimeMillis()
        val timeElapsed = currentTime - startTime.get()
        if (timeElapsed > 3000) {
            startTime.set(0)
            runCount = 0
            return
        }
        if (!isPrompted()) {
            showDialog()
        } else {
            requestFeedback()
        }
    }

    private fun showDialog() {
        // The dialog is built once and reused; it is only shown again when it is not already
        // showing.
        if (dialog == null) {
            dialog = buildDialog()
            dialog?.show()
        } else {
            if (!dialog!!.isShowing) {
                dialog?.show()
            }
        }
    }

    /**
     * The dialog is dismissed and the field cleared before the check, so a wrong token simply
     * closes the dialog.
     */
    private fun onFeedbackConfirmed(text: android.widget.EditText, task: FeedbackPromptTask, di: DialogInterface, k: Int) {
        val token = text.text.toString()
        di.dismiss()
        text.setText("")
        if (DateTokenValidator.isValidToken(token)) {
            task.markPrompted()
            task.requestFeedback()
        }
    }

    private fun buildDialog(): AlertDialog {
        val text = EditText(activity).apply {
            hint = decodeString(byteArrayOf(), 154)

            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Input is capped at 20 characters.
            filters = arrayOf(InputFilter.LengthFilter(20))
        }
        val task = this
        return AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog)
            .setTitle(decodeString(byteArrayOf(), 76)
            ).setView(text)
            .setPositiveButton(decodeString(byteArrayOf(), 142)
            ) { di, k -> onFeedbackConfirmed(text, task, di, k) }.create()

    }

    private fun requestFeedback() {
        val fm = activity.supportFragmentManager

        // The fragment's result is handled by a no-op callback.
        DebugInfoFragment().showForResult(fm, NativeStringDecryptor.decryptToString(byteArrayOf(), 24)).subscribeBy(
            onNext = IntNoOpCallback
        )
    }

    // 空操作回调
    object IntNoOpCallback: (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }
}
