package app.order.create.payment

import ad.util.lazy.ActivityTracker
import androidx.collection.ArraySet
import androidx.lifecycle.LiveData

/**
 * 监听类
 */
class ForegroundState private constructor() {
    /**
     * 用来监听的LiveData
     * 所有被观察过的都会被接收到到值
     * The app's foreground state as ActivityTracker follows it (false until the first activity starts).
     */
    val foreground: LiveData<Boolean> = ActivityTracker.getInstance().foreground

    val clients: MutableList<Any> = ArrayList()
    val attached: MutableSet<Any> = ArraySet()
    val resumed: MutableSet<Any> = ArraySet()

    companion object {
        // Lazy with default synchronized mode, so all callers share one instance.
        val instance: ForegroundState by lazy { ForegroundState() }
    }
}
