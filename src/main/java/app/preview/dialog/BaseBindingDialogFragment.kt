/*
 * Base for full-screen, non-cancellable dialog fragments whose content comes from a data-binding
 * layout. onCreateDialog builds a FullscreenDialog that is transparent, match-parent and drawn
 * behind the system bars and into display cutouts. onCreateView inflates the layout into mBinding
 * with the fragment as lifecycle owner. onViewCreated then calls the subclass's setupViews, so
 * mBinding is ready there. dismissWithResult sends an Int to any live subscriber of resultSubject
 * and then dismisses.
 */
package app.preview.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseBindingDialogFragment<B : ViewDataBinding> constructor(
  @LayoutRes private val layoutId: Int
) : AppCompatDialogFragment() {

  private val windowWidth = WindowManager.LayoutParams.MATCH_PARENT
  private val windowHeight = WindowManager.LayoutParams.MATCH_PARENT

  var resultSubject: ResultSubject<Int>? = null

  /**
   * Set in onCreateView; reading it earlier throws.
   */
  lateinit var mBinding: B

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // With no context, the plain dialog from the superclass is used instead.
    val dialog = context?.let { context ->
      FullscreenDialog(context, theme).apply {
        setCanceledOnTouchOutside(false)
        // Set on both the dialog and the fragment, so neither back press nor an outside touch
        // closes it; only code can dismiss.
        setCancelable(false)
      }.also { setCancelable(false) }
    }
    return dialog ?: super.onCreateDialog(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Not attached to the container, because the fragment adds the returned root itself.
    mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
    return mBinding.apply {
      lifecycleOwner = this@BaseBindingDialogFragment
    }.root
  }

  inner class FullscreenDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      window?.let {
        it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        it.setLayout(windowWidth, windowHeight)
        it.setClipToOutline(true)
        it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      }
    }

    override fun onStart() {
      super.onStart()

      window?.let {
        @Suppress("DEPRECATION")
        it.decorView.systemUiVisibility =
          (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // The cutout mode field exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          val attr = it.attributes
          attr.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
          it.attributes = attr
        }
        // Clears decor padding so the content reaches the screen edges.
        it.decorView.setPadding(0, 0, 0, 0)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupViews()
  }

  override fun onDestroy() {
    super.onDestroy()
    mBinding.unbind()
    mBinding.lifecycleOwner = null
  }

  abstract fun setupViews()

  fun dismissWithResult(result: Int) {
    // A subject created here has no observable yet, so the result can only reach a subscriber of a
    // subject that was set earlier.
    val subject = resultSubject ?: LifecycleResultSubject(this).also {
      resultSubject = it
    }
    // Only deliver the result while someone is still subscribed.
    subject.observable?.observer?.let {
      if (!it.isDisposed) {
        it.observer.onNext(result)
      }
    }
    // Allowing state loss lets the dismiss go through even after the host's state was saved.
    dismissAllowingStateLoss()
  }
}
