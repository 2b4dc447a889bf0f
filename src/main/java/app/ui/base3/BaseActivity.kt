/*
 * Provides a base activity that draws content edge to edge behind a transparent status bar, may
 * set the bar icon contrast, and then inflates a data-binding layout. Subclasses supply the layout
 * id and a view model factory, and may override isLightStatusBar and onBindingReady. onCreate sets
 * the window flags first, then calls super, inflates into mBinding and finally calls
 * onBindingReady.
 */
package app.ui.base3

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseActivity<VB : ViewDataBinding, VM : BaseViewModel>(@LayoutRes val layoutId: Int) : AppCompatActivity() {
    /**
     * 异形屏同样显示状态栏
     */
    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        window.run {
            statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

            // Cutout mode exists only from API 28; short-edges lets content extend into the notch
            // area so the status bar shows there too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //  设置页面顶部状态栏异型显示模式
                attributes = attributes.apply {
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
        }

        // Null leaves bar appearance unchanged; true requests dark icons on both status and
        // navigation bars.
        isLightStatusBar()?.let {
            WindowInsetsControllerCompat(window, window.decorView).run {
                isAppearanceLightStatusBars = it
                isAppearanceLightNavigationBars = it
            }
        }

        super.onCreate(savedInstanceState)
        // Until this runs, reading mBinding throws because it is lateinit.
        mBinding = DataBindingUtil.setContentView(this, layoutId)
        onBindingReady(savedInstanceState)
    }

    open fun onBindingReady(savedInstanceState: Bundle?) {
    }

    open fun isLightStatusBar(): Boolean? {
        return null
    }

    abstract fun createViewModel(): VM

    /**
     * createViewModel runs on first access only, then the same instance is returned.
     */
    val viewModel by lazy { createViewModel() }

    lateinit var mBinding: VB
}
