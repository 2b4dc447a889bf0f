package app.pay.vip.ui

import androidx.lifecycle.Observer
import app.ads.log.Logger2
import app.pay.model.PageSource
import app.pay.model.PayResult

class PaySuccessObserver(val fragment: VipPayFragment) : Observer<PayResult> {

    override fun onChanged(payResult: PayResult) {
        // A successful payment started from the main page skips the paywall.
        if (payResult.source == PageSource.MainPageSource && payResult.result == true) {
            Logger2.debug("pay success ,use green channel")
            // True bypasses the VIP check, so the user goes straight to "/cal/path" or the
            // password description page.
            fragment.gotoPayOrPassword(true)
        }
    }

}
