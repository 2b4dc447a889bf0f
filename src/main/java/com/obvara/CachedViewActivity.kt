/*
 * An activity whose only setup is applying immersive mode to its own window through the aliased
 * StatusBarHelper.
 */
package com.obvara

import android.os.Bundle
import app.keyboard.WindowStyler as StatusBarHelper
import app.common.ui.base.BaseActivity

class CachedViewActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setImmersiveMode(window)
    }
}
