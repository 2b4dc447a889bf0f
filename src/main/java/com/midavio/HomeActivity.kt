/*
 * A screen built on CachedViewFragment that takes route parameters from the shared ObjectCache,
 * hands them to copyInto, and fills two containers with fragments obtained from Router2. If no
 * RouteParams object is stored under the key it reads, it finishes without building anything.
 * Activity results go to a WebViewModel so a file chooser can report back.
 */
package com.midavio

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.binding.webview.NavigationHelper
import app.binding.webview.WebViewModel
import app.cache.ObjectCache
import app.codec.decode.decodeString
import app.lifecycle.ActivityFragment
import app.lifecycle.CachedViewFragment
import app.router.Router2
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class HomeActivity : CachedViewFragment() {

    @JvmField var isTracking = false

    private val FRAGMENT_CONTAINER_1 = R.id.smk
    private val FRAGMENT_CONTAINER_2 = R.id.knj

    @JvmField var primaryLabel: String = ""
    @JvmField  var secondaryLabel: String = ""
    @JvmField  var tertiaryLabel: String = ""

    @JvmField var defaultTag = NativeStringDecryptor.decryptToString(byteArrayOf(), 80)
    /**
     * Created on first access with NewInstanceFactory and scoped to this screen, so every
     * onActivityResult call reaches the same instance.
     */
    private val viewModel: WebViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(WebViewModel::class.java)
    }

    override fun initViews() {
        setContentView(R.layout.u99)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onFileChooserResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ObjectCache.getInstance()

        // The as? cast turns an absent entry, or one of another type, into null. That finishes the
        // screen, and return stops onCreate before any fragment is added.
        val params = ObjectCache.getInstance().get(NativeStringDecryptor.decryptToString(byteArrayOf(), 108)) as? NavigationHelper.RouteParams
            ?: run {
                finish()
                return
            }

        params.copyInto(this)

        // Stores the same params object again under a second key before the two fragments are
        // created.
        ObjectCache.getInstance().put(NativeStringDecryptor.decryptToString(byteArrayOf(), 22), params)

        // These casts throw if navigation returns null or an object that is not an
        // ActivityFragment.
        val track = Router2.getInstance().build(NativeStringDecryptor.decryptToString(byteArrayOf(), 238)).navigation() as ActivityFragment
        val score = Router2.getInstance().build(decodeString(byteArrayOf(), 209)).navigation() as ActivityFragment

        showFragment(track, FRAGMENT_CONTAINER_1)
        showFragment(score, FRAGMENT_CONTAINER_2)
    }

    /**
     * Each call commits its own replace transaction, so whatever fragment already sat in that
     * container is removed. commit only schedules the change, so the fragment is attached after
     * onCreate returns.
     */
    private fun showFragment(fragment: ActivityFragment, containerId: Int) {
        supportFragmentManager.beginTransaction().apply {
            replace(containerId, fragment)
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            commit()
        }
    }
    private var viewCache5 = mutableMapOf<Int, View>()

    /**
     * Same lookup as the other screens: a cached view is returned first, and only non-null finds
     * are stored.
     */
    override fun findCachedView(id: Int): View? {
        return viewCache5[id] ?: findViewById<View>(id)?.also { viewCache5[id] = it }
    }

    override fun clearViewCache() {
        viewCache5.clear()
    }
}
