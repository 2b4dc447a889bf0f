/*
 * Base activity that draws edge to edge behind a transparent status bar, inflates the data-binding
 * layout given by layoutId, then hands setup to the subclass through initView. Subclasses supply
 * their view model through createViewModel, which runs on the first read of viewModel. If
 * lifecycleHandler holds a PageLifecycleListener, that listener is told about each resume and
 * pause. Depending on module config, getResources either keeps the system font scale or pins it to
 * 1.
 */
package app.ui.base

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding2.listener.PageLifecycleListener
import app.ui.base3.BaseViewModel
import app.config.ConfigKeys
import app.config.ModuleConfig
import java.util.concurrent.atomic.AtomicReference

abstract class BaseActivity<VB : ViewDataBinding, VM : BaseViewModel>(val layoutId: Int) :
    AppCompatActivity() {
    var finishing = false

    /**
     * Created lazily, on the first read and not in onCreate.
     */
    val viewModel: VM by lazy { createViewModel() }

    /**
     * Holds any type; the as? casts below skip callbacks when it is empty or holds something other
     * than a PageLifecycleListener.
     */
    var lifecycleHandler = AtomicReference<Any>()

    // Unless enabled in the config, the system font scale is ignored
    override fun getResources(): Resources {
        // A missing key or null value counts as true, so only an explicit false pins the scale.
        val configuration =
            ModuleConfig.configMap[ConfigKeys.key] as Boolean? ?: true
        return if (configuration) {
            super.getResources()
        } else {
            val configuration1: Configuration = super.getResources().configuration
            // Builds a fresh configuration context on every call, so the pinned values never alter
            // the base resources.
            val resources = createConfigurationContext(configuration1).resources
            resources.configuration.fontScale = 1.0f
            // With density 3.0 this gives scaledDensity 3.0 × 1.0 = 3.0, so sp sizes match dp
            // sizes.
            resources.displayMetrics.scaledDensity =
                resources.displayMetrics.density * resources.configuration.fontScale
            resources
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are set before super.onCreate and before the layout is inflated.
        window.also {
            it.statusBarColor = Color.TRANSPARENT
            it.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = it.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                it.attributes = lp
            }
        }
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<VB>(this, layoutId)
        initView(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        (lifecycleHandler.get() as? PageLifecycleListener)?.onPause(this)
        // Latches to true once the activity is seen finishing at pause, and nothing here resets
        // it.
        if (isFinishing && !finishing) finishing = true
    }

    override fun onResume() {
        super.onResume()
        (lifecycleHandler.get() as? PageLifecycleListener)?.onResume(this)
    }

    abstract fun createViewModel(): VM
    abstract fun initView(savedInstanceState: Bundle?)

}
