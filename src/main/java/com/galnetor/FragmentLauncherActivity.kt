package com.galnetor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.codec.decode.decodeString
import ad.util.lazy.ActivityTracker
import app.utils.AppContextHolder
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor

class FragmentLauncherActivity : AppCompatActivity() {

    private val tag
        get() = Settings2.withTag(decodeString(byteArrayOf(), 249))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a rebuilt activity gets its fragment back from the fragment manager
        if (savedInstanceState != null) return

        val fragment = pending.take()

        if (fragment !is Fragment) {
            tag.warn(decodeString(byteArrayOf(), 6), decodeString(byteArrayOf(), 10))
            finish()
            return
        }

        tag.info(decodeString(byteArrayOf(), 24), NativeStringDecryptor.decryptToString(byteArrayOf(), 39))

        supportFragmentManager.beginTransaction()
            .add(fragment, NativeStringDecryptor.decryptToString(byteArrayOf(), 166))
            .commitAllowingStateLoss()
    }

    class PendingFragmentHolder {
        private var fragment: Any? = null

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        private val clearRunnable = Runnable { clear() }

        @Synchronized
        fun take(): Any? {
            mainHandler.removeCallbacks(clearRunnable)
            val result = fragment
            fragment = null
            return result
        }

        // Holds the fragment for 8 seconds unless taken earlier
        @Synchronized
        fun set(fragment: Any) {
            this.fragment = fragment
            mainHandler.removeCallbacks(clearRunnable)
            mainHandler.postDelayed(clearRunnable, 8000)
        }

        @Synchronized
        private fun clear() {
            fragment = null
        }
    }

    companion object {
        private val pending = PendingFragmentHolder()

        @JvmStatic
        fun getContext(): Context {
            val currentActivity = ActivityTracker.getInstance().getCurrentActivity()
            if (currentActivity != null) return currentActivity
            return AppContextHolder.getContext()
        }

        @JvmStatic
        fun launch(context: Context, fragment: Fragment) {
            val intent = Intent(context, FragmentLauncherActivity::class.java)

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            pending.set(fragment)
            context.startActivity(intent)
        }
    }
}
