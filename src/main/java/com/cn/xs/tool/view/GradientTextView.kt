/*
 * A text view whose only behaviour is to set a fixed drawable as its background when it is built,
 * in code or from XML.
 */
package com.cn.xs.tool.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.sirenroomps.player.R

class GradientTextView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null): AppCompatTextView(context,attrs) {

    init {
        setBackgroundResource(R.drawable.f5m)
    }
}
