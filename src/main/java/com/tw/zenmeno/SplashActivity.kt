/*
 * Splash screen that gets its container fragment from the router and makes the window immersive
 * after creation.
 */
package com.tw.zenmeno

import app.splash.ui.BaseAdActivity
import app.keyboard.WindowStyler as StatusBarHelper
import app.lifecycle.ActivityFragment
import app.router.Router2

class SplashActivity : BaseAdActivity() {

    /**
     * This property has no backing field, so each read builds and navigates the route again.
     */
    override val container: ActivityFragment
        get() = Router2.getInstance().build("/product/splash").navigation() as ActivityFragment

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarHelper.makeImmersive(window)
    }
}
