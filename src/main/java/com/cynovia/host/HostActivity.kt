/*
 * Shows a search result fragment full-screen for a component name carried in the launching intent.
 * start puts the name into an extra, and initData reads it back, logs it and replaces the window
 * content with a new fragment. onNewIntent repeats this for an instance that is already running.
 */
package com.cynovia.host

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.codec.decode.decodeString
import app.feed.search.SearchResultFragment
import app.ui.base2.BaseActivity
import app.keyboard.FragmentUtils
import app.login.config.AppConfig
import com.jra.crypto.NativeStringDecryptor

/**
 * 以独立页面承载组件 Fragment 的 Activity
 */
class HostActivity : BaseActivity() {

    companion object {
        @JvmField
        val KEY_COMPONENT: String = decodeString(byteArrayOf(), 160)

        /**
         * 启动 HostActivity
         *
         * @param context 上下文（如果是 Application 上下文，会自动添加 FLAG_ACTIVITY_NEW_TASK）
         * @param componentName 组件名称
         */
        fun start(context: Context, componentName: String) {
            // An Application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            val intent = Intent(context, HostActivity::class.java).apply {
                // 如果从 Application 启动，必须添加此标志
                if (context is Application) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The extra key comes from the same decrypt call used in initData. The two calls
                // must stay identical, or the name arrives empty.
                putExtra(NativeStringDecryptor.decrypt(byteArrayOf(), 83), componentName)
            }
            context.startActivity(intent)
        }
    }

    override fun initListeners() = Unit

    override fun setContentLayout() = Unit

    override fun initViews() = Unit

    override fun initData(savedInstanceState: Bundle?) {
        // A missing intent or missing extra falls back to an empty name, and that empty name is
        // still passed to the fragment.
        val componentName = intent?.getStringExtra(NativeStringDecryptor.decrypt(byteArrayOf(), 83)) ?: ""

        val tag = NativeStringDecryptor.decrypt(byteArrayOf(), 44)
        val builder = StringBuilder()
        AppConfig.logBlock(tag, builder.append(decodeString(byteArrayOf(), 248)).append(componentName).toString())

        // setContentLayout sets no layout, so the fragment placed in android.R.id.content is the
        // whole UI of this screen.
        FragmentUtils.replaceFragment(
            supportFragmentManager,
            SearchResultFragment.newInstance(decodeString(byteArrayOf(), 89), componentName),
            android.R.id.content
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent first makes initData read the new extra. The null state means a
        // fresh fragment replaces the current one.
        this.intent = intent
        initData(null)
    }
}
