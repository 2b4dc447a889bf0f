/*
 * A title bar with a back icon and a title text, both inflated from one layout. Both setters
 * return the bar so calls can be chained, for example setTitle(id).setOnBackClickListener { … }.
 */
package com.cn.xs.tool.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import app.binding.layout2.ImageTextBinding
import app.navigation2.bindSafeClick as onClick
import com.sirenroomps.player.R

class XSTitleBar @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr)  {
    val binding: ImageTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.wmp,
        this,
        true)


    fun setOnBackClickListener(doBack:()->Unit):XSTitleBar{
        binding.ivBack.onClick {
            doBack()
        }
        return this
    }

     fun setTitle(@StringRes stringId: Int):XSTitleBar{
        // The string is resolved once when this is called, so showing different text needs another
        // setTitle call.
        binding.titleText.text = context.getString(stringId)
        return this
    }

}
