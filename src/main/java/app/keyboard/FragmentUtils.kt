package app.keyboard

import ads.core.common.TextLogger
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

object FragmentUtils {
    @JvmField
    val TAG: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 192)

    /**
     * @param manager
     * @param fragment the to-be-remove fragment of instance
     */
    fun removeFragment(manager: FragmentManager, fragment: Fragment) {
        ValueStore.logDebug(
            decodeString(byteArrayOf(), 27),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 230) + fragment
        )
        val fragmentTransaction = manager.beginTransaction()
        if (fragment.isAdded) {
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * @param manager           the given [FragmentManager]
     * @param id               the to-be-replaced resource of layout id
     * @param fragment          the to-be-replaced fragment
     * @param tag               the to-be-replaced fragment tag
     * @param enterAnimation,   the enter animation, only applied together with a non-zero exit animation
     * @param exitAnimation,    the exit animation, only applied together with a non-zero enter animation
     */
    fun showFragment(
        manager: FragmentManager,
        fragment: Fragment,
        id: Int,
        tag: String = "",
        enterAnimation: Int = 0,
        exitAnimation: Int = 0
    ) {
        ValueStore.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 241),
            StringBuilder().append(decodeString(byteArrayOf(), 154)).append(fragment).append(decodeString(byteArrayOf(), 255)).append(id).toString()
        )
        val fragmentTransaction = manager.beginTransaction()
        if (enterAnimation != 0 && exitAnimation != 0) {
            fragmentTransaction.setCustomAnimations(enterAnimation, exitAnimation)
        }
        if (fragment.isAdded) {
            fragmentTransaction.show(fragment)
        } else {
            if (tag.isEmpty()) fragmentTransaction.replace(
                id,
                fragment
            ) else fragmentTransaction.replace(id, fragment, tag)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * @param manager  the given [FragmentManager]
     * @param id       the to-be-replaced resource of layout id
     * @param fragment the to-be-replaced fragment
     */
    fun replaceFragment(
        manager: FragmentManager,
        fragment: Fragment,
        id: Int,
        tag: String = ""
    ) {
        ValueStore.logDebug(
            decodeString(byteArrayOf(), 132),
            StringBuilder().append(NativeStringDecryptor.decryptToString(byteArrayOf(), 184)).append(fragment).append(decodeString(byteArrayOf(), 219)).append(id).toString()
        )
        showFragment(manager, fragment, id, tag, 0, 0)
    }
}
