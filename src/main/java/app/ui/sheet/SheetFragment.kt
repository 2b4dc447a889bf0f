/*
 * Shows a full-screen, top-aligned dialog sheet with a white background, whose body is a child
 * fragment chosen from its arguments. createBinding must run before onActivityCreated, because
 * that callback uses the binding's toolbar and container. onActivityCreated copies three string
 * arguments into title, subtitle and extraText, shows the title in the toolbar and makes the
 * navigation button dismiss the sheet. On a fresh start it asks NavigationHelper for the routed
 * fragment and adds it to the container. Dismissing reports state 1 through setDismissState.
 */
package app.ui.sheet

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import app.lifecycle.ActivityFragment
import app.ui.binding.dialog.BaseBottomSheet
import app.codec.decode.decodeString
import app.binding.webview.NavigationHelper
import app.ui.binding.DialogBinding
import app.keyboard.WindowStyler as StatusBarHelper
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

open class SheetFragment : BaseBottomSheet() {

    /**
     * Assigned only in createBinding. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogBinding

    /**
     * These fields are filled in onActivityCreated, and each stays empty when arguments are
     * missing.
     */
    @JvmField
    var title = ""
    @JvmField
    var subtitle = ""
    @JvmField
    var extraText = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        val inflatedBinding = DialogBinding.inflate(inflater, container, false)
        this.binding = inflatedBinding
        return inflatedBinding
    }

    override fun getBackgroundDrawable(): Drawable {
        // The !! turns a missing drawable into an immediate NullPointerException rather than
        // handing null to the base sheet.
        return ResourcesCompat.getDrawable(resources, android.R.color.white, null)!!
    }

    override fun getGravity(): Int {
        return Gravity.TOP or Gravity.CENTER_HORIZONTAL
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getTheme(): Int {
        return R.style.xqs
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Immersive styling applies only when both the dialog and its window exist. Otherwise this
        // step is skipped.
        if (dialog != null && dialog!!.window != null) {
            StatusBarHelper.makeImmersive(dialog!!.window!!)
        }

        val args0 = arguments
        // Both a null Bundle and an absent key give an empty string, so the fields never hold
        // null.
        val title = args0?.getString(decodeString(byteArrayOf(), 8), "") ?: ""
        this.title = title
        val subtitleArg = arguments
        val subtitle = subtitleArg?.getString(decodeString(byteArrayOf(), 114), "") ?: ""
        this.subtitle = subtitle

        val extraArg = arguments
        val extra = extraArg?.getString(NativeStringDecryptor.decrypt(byteArrayOf(), 201), "") ?: ""
        extraText = extra

        binding.toolbar.title = title

        val finalThis = this
        binding.toolbar.setNavigationOnClickListener {
            finalThis.dismiss()
        }

        val navHelper = NavigationHelper

        // subtitle is the first positional argument and title the second. extra is passed by name.
        val params = NavigationHelper.RouteParams(subtitle, title, extra = extra)

        // A restored state brings the routed page back by itself
        if (savedInstanceState != null) return

        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context.
        val childFragment: ActivityFragment =
            navHelper.requireService(requireContext(), params)

        val transaction = childFragmentManager.beginTransaction()

        // The child goes into the binding's container view, under a fixed tag, inside this sheet's
        // own child fragment manager.
        transaction.add(
            binding.container.id,
            childFragment,
            decodeString(byteArrayOf(), 201),
        )
        transaction.commit()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class has finished its own dismiss handling.
        setDismissState(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val initialTag: String = decodeString(byteArrayOf(), 29)

        @JvmStatic
        fun newInstance(): SheetFragment = SheetFragment()
    }
}
