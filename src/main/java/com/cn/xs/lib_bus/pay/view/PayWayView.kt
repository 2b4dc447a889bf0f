/*
 * A selectable payment-method row. setup fills in the name, icon and pay type. A tap on the root
 * or a call to applySelected redraws the check icon and reports the new state and pay type to the
 * registered ForegroundCallback. setup must run before either path, because payMethod is lateinit
 * and reading it earlier throws.
 */
package com.cn.xs.lib_bus.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.navigation2.bindClick as onClick
import app.order.foreground.callback.ForegroundCallback
import app.base.core.bus.databinding.PayWayBinding
import app.pay.model.PayType
import com.sirenroomps.player.R

class PayWayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs){
    private val binding: PayWayBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.lm2,this,true)
    private var selected = false
    private lateinit var  payMethod:PayType
    private var payListener: ForegroundCallback? = null


    init {
        // A tap always marks the row selected and never clears it. Clearing happens only through
        // applySelected or setChecked.
        binding.llPayRoot.onClick {
            select(this)
        }
    }

    private fun setSelectIcon(status: Boolean) {
        binding.ivSelect.setImageResource(if (status) R.drawable.qn5 else R.drawable.b1h)
    }


    fun setup(name:String,icon:Int, payMethod: PayType, selected:Boolean): PayWayView {
        binding.tvName.text = name
        binding.ivIcon.setImageResource(icon)
        this.payMethod = payMethod
        // The selected argument only picks the icon, and the listener is not notified here.
        setSelectIcon( selected )
        return this
    }

    fun setListener(onPayChangeListener: ForegroundCallback) {
        payListener = onPayChangeListener
    }

    companion object {
        fun select(payItem:PayWayView) {
            payItem.selected = true
            payItem.setSelectIcon( payItem.selected )
            payItem.payListener?.onResult(payItem.selected,payItem.payMethod)
        }
    }

    fun applySelected(selected:Boolean){
        setSelected(selected)
        setSelectIcon(this.isSelected)
        payListener?.onResult(this.isSelected,payMethod)
    }

    /** Checks or clears this row as the pay page's goods click does (same as applySelected). */
    fun setChecked(checked: Boolean) = applySelected(checked)


}
