/*
 * Base for dialog fragments built on a data binding. onCreate picks the style, onCreateDialog
 * builds a SheetDialog that applies the overridable window getters when it is created, and
 * createContentView keeps the binding until onDestroyView unbinds it. A result code, written by
 * any of the three setters, is passed to the presenter on dismiss; showForResult hands that
 * presenter this dialog and returns its Observable.
 */
package app.ui.binding.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.lifecycle.BaseDialogFragment
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope

/**
 * Data-binding dialog whose window size, gravity and background come from overridable getters;
 * the result code set before dismissal is emitted to the showForResult() observer.
 */
abstract class BaseBottomSheet : BaseDialogFragment() {

    private var binding: ViewDataBinding? = null
    /**
     * Created on first use, by showForResult or by onDismiss, whichever comes first.
     */
    private val presenter: IntFragmentResult by lazy { IntFragmentResult() }

    /** Result handed to the showForResult() observer on dismiss. */
    @JvmField
    var resultCode: Int = 0

    /**
     * setResultCode, setDismissCode and setDismissState all write the same field; the last call
     * before dismissal wins, and if none is made, 0 is sent.
     */
    fun setResultCode(code: Int) {
        resultCode = code
    }

    fun setDismissCode(code: Int) {
        resultCode = code
    }

    fun setDismissState(state: Int) {
        resultCode = state
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding

    /**
     * The default of -1 means no animation is set, because SheetDialog applies the value only when
     * it is above 0.
     */
    open val dialogAnimation: Int get() = -1

    open val dialogStyle: Int get() = -1

    open fun getBackgroundDrawable(): Drawable = ColorDrawable(Color.TRANSPARENT)

    /**
     * The default of 0 leaves the window's own gravity; for example, Gravity.BOTTOM (80) is above
     * 0 and is applied.
     */
    open fun getGravity(): Int = 0

    open fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Delegates to getDialogHeight, so a subclass may override either one.
     */
    open fun getHeight(): Int = getDialogHeight()

    /**
     * This is the fragment's lifecycleScope, not the view's, so its coroutines outlive
     * onDestroyView until the fragment itself is destroyed.
     */
    fun uiScope(): CoroutineScope = lifecycleScope

    fun showForResult(manager: FragmentManager, tag: String?): Observable<Int> =
        presenter.showDialog(manager, tag, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dialogStyle is used only when it is positive; otherwise the current theme is kept.
        // setStyle must run here, before onCreateDialog reads theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, if (dialogStyle > 0) dialogStyle else theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = SheetDialog(requireContext(), theme)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData in the layout follow the view lifecycle rather than the fragment's.
        binding?.lifecycleOwner = viewLifecycleOwner
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, with whatever code was set last.
        presenter.emit(resultCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding releases the binding's listeners, and clearing both references keeps no views
        // after the view is destroyed.
        binding?.unbind()
        binding = null
        rootView = null
    }

    /** Applies the sheet's background, size, gravity and animation to its window. */
    inner class SheetDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The window is read in the dialog's own onCreate, so the fragment's getters are
            // called when the dialog is created, not when it is shown.
            window?.let {
                it.setBackgroundDrawable(getBackgroundDrawable())
                it.setLayout(getWidth(), getHeight())
                if (getGravity() > 0) it.setGravity(getGravity())
                if (dialogAnimation > 0) it.setWindowAnimations(dialogAnimation)
            }
        }
    }
}
