/*
 * Holds one lazily created instance whose boolean LiveData starts as false; other code writes
 * through mutableFlag and observes the same value through the read-only flag view.
 */
package app.live.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jra.crypto.NativeStringDecryptor
import java.util.WeakHashMap

class SharedStateHolder private constructor() {

    companion object {
        @JvmStatic
        val instanceLazy = lazy {
            SharedStateHolder()
        }

        init {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 215)
        }
    }

    init {
        ArrayList<Any>()
        WeakHashMap<Any, Any>()
    }

    val mutableFlag = MutableLiveData(false)
    val flag: LiveData<Boolean> = mutableFlag
}
