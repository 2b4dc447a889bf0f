package app.binding

import com.alibaba.android.arouter.launcher.ARouter

/** Looks up a routed object (an ARouter provider or page) by its path; null when nothing answers. */
object ObjectStore {
    @JvmStatic
    fun navigate(path: String): Any? = runCatching { ARouter.getInstance().build(path).navigation() }.getOrNull()

    @JvmStatic
    fun find(path: String): Any? = navigate(path)
}
