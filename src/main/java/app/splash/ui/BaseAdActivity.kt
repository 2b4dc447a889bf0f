/*
 * Base for screens that, when created, put the fragment from the abstract container property into
 * the window's content view. Subclasses supply that container.
 */
package app.splash.ui

import android.os.Bundle
import app.keyboard.FragmentUtils
import app.codec.decode.decodeString
import app.lifecycle.ActivityFragment
import app.lifecycle.CachedViewFragment
import com.qq.e.base.IStart

abstract class BaseAdActivity : CachedViewFragment(), IStart {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment replaces anything already in android.R.id.content, so the subclass's
        // container is the visible content.
        FragmentUtils.replaceFragment(
            getSupportFragmentManager(),
            container,
            android.R.id.content,
            decodeString(byteArrayOf(), 2)
        )
    }

    abstract val container: ActivityFragment

    override fun initView() {
    }
}
