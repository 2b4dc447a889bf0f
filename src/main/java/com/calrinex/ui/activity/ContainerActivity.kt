/*
 * Hosts one fragment chosen at runtime. initView makes the window draw edge to edge behind a
 * transparent status bar. initData reads a route path from the launching intent's extras, resolves
 * it through Router2, and attaches the resulting fragment to the view given by contentLayoutId. If
 * no fragment results, it pops the back stack or finishes. Subclasses change where the fragment
 * goes by overriding contentLayoutId, which must name an existing view by the time initData runs.
 */
package com.calrinex.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.codec.decode.decodeString
import app.common.ui.base.BaseActivity
import app.router.Router2
import com.didi.drouter.annotation.Router
import com.sirenroomps.player.R

@Router(path = "/ccontainer/parent")
open class ContainerActivity : BaseActivity() {

    companion object {
        init {
            // Runs once, when the class is first loaded, before any instance exists.
            decodeString(byteArrayOf(), 68)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        window.apply {
            statusBarColor = Color.TRANSPARENT
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content extend under the status bar, which
            // the transparent colour above leaves visible.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // layoutInDisplayCutoutMode exists only from API 28 (P), so older devices skip this
            // block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val params = attributes
                params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                // The attributes are assigned back so the window applies the changed cutout mode.
                attributes = params
            }
        }
        val toolbar: Toolbar? = findViewById(R.id.i2m)
    }

    override fun initData() {

        val extras = intent.extras
        var fragment: Fragment? = null
        // The route key is removed before the remaining extras are passed on, so the target
        // receives only its own arguments.
        extras?.also { extra ->
            extra.getString("content_fragment")?.also { path ->
                extra.remove("content_fragment")
                // navigation() may return a non-fragment. Only a Fragment is kept, and anything
                // else leaves fragment null and leads to the fallback below.
                val temp: Any? = Router2.getInstance().build(path).with(extra).navigation()
                if (temp is Fragment) {
                    fragment = temp
                }
            }
        }

        if (fragment != null) {
            supportFragmentManager.beginTransaction().also { transaction ->
                val contentLayoutId = contentLayoutId
                // A fragment that is already added is only shown again. Otherwise it replaces
                // whatever occupies the container.
                if (fragment!!.isAdded) {
                    transaction.show(fragment!!)
                } else {
                    val tag: String = ""
                    if (tag.isEmpty()) {
                        transaction.replace(contentLayoutId, fragment!!)
                    } else {
                        transaction.replace(contentLayoutId, fragment!!, tag)
                    }
                }
                // commitAllowingStateLoss lets the commit proceed even after state has been saved,
                // at the cost of the change being lost if the activity is restored.
                transaction.commitAllowingStateLoss()
            }
        } else {
            val manager = supportFragmentManager
            // With no fragment to show, a pending back stack entry is popped. Otherwise the
            // activity closes rather than staying empty.
            if (manager.backStackEntryCount > 0) {
                manager.popBackStack()
            } else {
                finish()
            }
        }

    }

    /**
     * Returns a value that can be used to identify the location to place Fragment
     */
    open val contentLayoutId: Int
        get() = android.R.id.content

}
