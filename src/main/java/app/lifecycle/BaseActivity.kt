/*
 * Base activity that runs a creation gate before building views and makes sure the release
 * callback fires once when the activity goes away. onCreate calls onPreCreate, then
 * checkCreatable; a false result closes the activity and skips initViews.
 */
package app.lifecycle

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.qq.e.base.IBase
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

abstract class BaseActivity : AppCompatActivity(), IBase {
    var resultRef = AtomicReference<Any>()
    /**
     * Stays true unless checkCreatable rejected creation in onCreate; only this class can change
     * it.
     */
    var canCreate = true
        private set
    private var released = false

    open fun close() {
        finish()
    }

    open fun quit() {
        finish()
    }

    val scope: CoroutineScope
        get() = lifecycleScope

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreCreate(savedInstanceState)
        canCreate = checkCreatable()
        if (!canCreate) {
            close()
            return
        }
        initViews()
    }

    open fun checkCreatable() = true

    open fun onPreCreate(savedInstanceState: Bundle?) = Unit

    open fun getPageTag() = ""

    abstract fun initViews()

    public override fun onDestroy() {
        super.onDestroy()
        releaseOnce()
    }

    /**
     * Checking isFinishing here lets onReleased run at the first pause of a finishing activity
     * instead of waiting for onDestroy; a pause that is not finishing releases nothing.
     */
    public override fun onPause() {
        super.onPause()
        if (isFinishing) {
            releaseOnce()
        }
    }

    // Calls onReleased a single time, whether finishing is seen in onPause or in onDestroy.
    private fun releaseOnce() {
        if (!released) {
            released = true
            onReleased()
        }
    }

    open fun onReleased() {
    }
}
