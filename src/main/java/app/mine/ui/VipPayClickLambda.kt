package app.mine.ui

import android.view.View
import app.pay.model.PageSource
import app.ads.util.TimedCache
import app.navigation2.openFragment

class VipPayClickLambda(private val fragment: MineFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // Records the mine page as the pay entry source before opening the VIP page
        if (TimedCache.instance == null) {
            // Creates the shared cache on first use so the source can be stored; later clicks
            // reuse that instance.
            TimedCache.instance = TimedCache()
        }
        val timedCache = TimedCache.instance!!
        timedCache.put("enter_pay_source", PageSource.MyPageSource)
        fragment.requireContext().openFragment("/pay/vip/page")
    }
}
