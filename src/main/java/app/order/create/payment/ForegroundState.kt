package app.order.create.payment

import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * 监听类
 */
class ForegroundState private constructor() {
    /**
     * Starts as false, so an observer added before any lifecycle change is first given false.
     */
    private val _foreground: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 用来监听的LiveData
     * 所有被观察过的都会被接收到到值
     */
    val foreground: LiveData<Boolean> = _foreground

    val clients: MutableList<Any> = ArrayList()
    val attached: MutableSet<Any> = ArraySet()
    val resumed: MutableSet<Any> = ArraySet()

    companion object {
        // Lazy with default synchronized mode, so all callers share one instance.
        val instance: ForegroundState by lazy { ForegroundState() }
    }
}
