/*
 * Shows and removes fragments through a FragmentManager and commits each change with
 * commitAllowingStateLoss. showFragmentByName gets a fragment by route path from ARouter, and
 * showFragmentNoAnim passes it to showFragment without animation. showFragment shows a fragment
 * that is already added, and otherwise replaces the container's contents with it. removeFragment
 * commits a transaction only when the fragment is added.
 */
package app.fragment.nav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.codec.decode.decodeString
import app.fragment.nav.AppLog
import com.jra.crypto.NativeStringDecryptor
import com.alibaba.android.arouter.launcher.ARouter

object FragmentNavigator {

    @JvmField
    val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 198)


    fun showFragmentByName(fragmentManager: FragmentManager, clsName: String, containerViewId: Int) {
        // clsName is used as the ARouter route path. If navigation returns null or anything other
        // than a Fragment, the method returns and nothing happens.
        val fragment = ARouter.getInstance().build(clsName).navigation()
        if (fragment !is Fragment) return
        showFragmentNoAnim(fragmentManager, fragment, containerViewId)
    }

    fun showFragmentNoAnim(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        id: Int,
        tag: String = ""
    ) {
        AppLog.warn(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 10),
            decodeString(byteArrayOf(), 73) + fragment + decodeString(byteArrayOf(), 85) + id
        )
        showFragment(fragmentManager, fragment, id, tag, 0, 0)
    }

    fun showFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        id: Int,
        tag: String = "",
        enterAnim: Int = 0,
        exitAnim: Int = 0
    ) {
        AppLog.warn(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 136),
            decodeString(byteArrayOf(), 238) + fragment + decodeString(byteArrayOf(), 92) + id
        )
        val fragmentTransaction = fragmentManager.beginTransaction()
        // 动画只作用于之后添加的操作，需在 show/replace 之前设置
        if (enterAnim != 0 && exitAnim != 0) {
            fragmentTransaction.setCustomAnimations(enterAnim, exitAnim)
        }
        // An already added fragment is only shown. The other fragments in the container stay, and
        // id and tag are not used.
        if (fragment.isAdded) {
            fragmentTransaction.show(fragment)
        } else if (tag.isEmpty()) {
            fragmentTransaction.replace(id, fragment)

        } else {
            fragmentTransaction.replace(id, fragment, tag)
        }
        // Allows a commit after the host has saved its state, but this change may be lost if that
        // state is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }


    fun removeFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        AppLog.warn(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 108),
            decodeString(byteArrayOf(), 86) + fragment
        )
        val fragmentTransaction = fragmentManager.beginTransaction()
        // When the fragment is not added, the transaction that was started is never committed, so
        // nothing changes.
        if (fragment.isAdded) {
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }


}
