/*
 * Variant of the container that inflates its own layout with a toolbar and places the routed
 * fragment into the binding's container instead of the window content. Title changes are mirrored
 * onto that toolbar.
 */
package com.calrinex.ui.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.ui.click2.BackClickListener
import app.common.ui.databinding.ContainerTitleBinding
import com.sirenroomps.player.R

class ContainerTitleActivity : ContainerActivity() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Set in initView. contentLayoutId and both setTitle overrides read it, so using them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ContainerTitleBinding

    override val contentLayoutId: Int
        get() = binding.container.id

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.nvq)
        binding.toolbar.setNavigationOnClickListener(BackClickListener(this))
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        binding.toolbar.title = title
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        binding.toolbar.setTitle(titleId)
    }
}
