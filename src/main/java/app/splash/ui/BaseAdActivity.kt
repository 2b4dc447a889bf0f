package app.splash.ui

import android.os.Bundle
import app.keyboard.FragmentUtils
import app.codec.text.decode.strings.decodeString
import app.lifecycle.ActivityFragment
import app.lifecycle.CachedViewFragment
import com.qq.e.base.IStart

abstract class BaseAdActivity : CachedViewFragment(), IStart {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentUtils.replaceFragment(
            getSupportFragmentManager(),
            getContainer(),
            android.R.id.content,
            decodeString(byteArrayOf(), 2)
        )
    }

    abstract fun getContainer(): ActivityFragment

    override fun initView() {
    }
}
