package com.galnetor

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.codec.decode.decodeString
import app.cache.ObjectCache
import app.lifecycle.CachedViewFragment
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

open class FragmentHostActivity : CachedViewFragment() {

    companion object {
        @JvmField
        val hostTag = NativeStringDecryptor.decryptToString(byteArrayOf(), 170)
        @JvmField
        val defaultTag = decodeString(byteArrayOf(), 202)
    }

    var fragment: Fragment? = null
        private set

    // View id the fragment is placed into
    var containerId: Int = android.R.id.content

    private fun popFragmentOrFinish() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    private fun loadFragment() {
        val cache = ObjectCache.getInstance()
        val cacheKey = NativeStringDecryptor.decryptToString(byteArrayOf(), 179)
        fragment = cache.get(cacheKey) as? Fragment

        if (fragment == null) {
            val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 180)
            val start = System.currentTimeMillis()

            val info = try {
                packageManager.getActivityInfo(ComponentName(this, this::class.java), PackageManager.GET_META_DATA)
            } catch (e: Exception) {
                null
            }

            // Fragment class named in the activity's meta-data
            val className = info?.metaData?.getString(decodeString(byteArrayOf(), 112))
            if (!className.isNullOrEmpty()) {
                fragment = try {
                    Class.forName(className).getConstructor().newInstance() as? Fragment
                } catch (e: Exception) {
                    null
                }
            }

            val time = System.currentTimeMillis() - start
            Logger2.loggerFor(decodeString(byteArrayOf(), 233)).debug(
                "[$tag${decodeString(byteArrayOf(), 18)}${time}${decodeString(byteArrayOf(), 247)}"
            )
        }
    }

    override fun checkCreatable(): Boolean {
        loadFragment()
        return fragment != null
    }

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Toolbar>(R.id.i2m)?.setNavigationOnClickListener {
            popFragmentOrFinish()
        }

        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    popFragmentOrFinish()
                }
            }
        )


        if (!canCreate) {
            quit()
            return
        }

        fragment?.let { f ->
            supportFragmentManager.beginTransaction().apply {
                replace(containerId, f, f::class.java.name)
                commit()
            }
        }
    }

}
