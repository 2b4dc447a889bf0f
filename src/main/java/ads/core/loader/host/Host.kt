/*
 * Contract through which ad loading code reaches the place an ad is shown: its container view, its
 * Activity, which target it owns, and how it closes.
 */
package ads.core.loader.host

import android.app.Activity
import android.view.ViewGroup

interface Host {
    /**
     * 判断Target是否归属与当前控制
     */
    fun isHandled(target: Any): Boolean

    /**
     * Host的容器视图
     */
    fun getParent(): ViewGroup?


    /**
     * 记录当前归属的Target
     */
    fun onResult(target: Any)

    /**
     * Host的关闭动作
     */
    fun close()

    /**
     * Ad的所属Activity
     */
    fun getActivity(): Activity?
}
