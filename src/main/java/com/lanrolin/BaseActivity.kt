package com.lanrolin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Activity base for screens that host a fragment: the subclass sets its content in
 * [initContent] and names the view that holds the fragment in [getContainerId].
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun initContent(savedInstanceState: Bundle?)

    abstract fun getContainerId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent(savedInstanceState)
    }
}
