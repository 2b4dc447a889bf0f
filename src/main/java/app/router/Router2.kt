package app.router

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's wrapper around ARouter: builds the postcard for a route path.
 */
class Router2 private constructor() {

    fun build(path: String): Postcard = ARouter.getInstance().build(path)

    fun build2(path: String): Postcard = build(path)

    companion object {
        private val INSTANCE = Router2()

        @JvmStatic
        fun getInstance(): Router2 = INSTANCE

        @JvmStatic
        fun instance(): Router2 = INSTANCE
    }
}
