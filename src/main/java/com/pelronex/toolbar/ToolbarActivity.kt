/*
 * Hosts content under a data-bound toolbar layout. initContent inflates the layout, applies
 * immersive window styling and wires the back arrow. getContainerId reads the lateinit binding, so
 * it must run after initContent. Both setTitle overloads copy the title onto the toolbar as well.
 */
package com.pelronex.toolbar

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.ui.binding.LayoutBinding
import app.keyboard.WindowStyler as StatusBarHelper
import com.lanrolin.BaseActivity
import com.sirenroomps.player.R

class ToolbarActivity : BaseActivity() {

    private lateinit var binding: LayoutBinding


    override fun initContent(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_toolbar)
        StatusBarHelper.makeImmersive(window)
        binding.toolbarLayout.toolbar.setNavigationOnClickListener {
            // 返回键
            onBackPressed()
        }
    }

    override fun getContainerId(): Int {
        return binding.container.id
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        binding.toolbarLayout.toolbar.title = title
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        binding.toolbarLayout.toolbar.setTitle(titleId)
    }

}
