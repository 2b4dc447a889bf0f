/*
 * Calls openVip only when true arrives while the owner is paying, and every change clears
 * isPaying.
 */
package app.pay.ui

import androidx.lifecycle.Observer

class RefreshObserver(val owner: VipPayFragment) : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        val isVipRefreshed = it == true
        //点击了支付
        if (isVipRefreshed && owner.isPaying.get()) {
            //支付成功
            owner.openVip()
        }
        //还原支付
        owner.isPaying.set(false)
    }
}
