/*
 * Reports payment-popup events under the page name "pay_page", putting the event name in c_param1
 * and the originating page from getSourceName in c_param2. The click event goes through
 * trackPageEvent; login and payment results go through trackButtonClick.
 */
package app.pay.tracking

import app.pay.model.PageSource
import app.pay.model.PayType
import app.pay.tracking.TrackablePage.PageEventTracker

/**
 * 支付弹窗页，用于支付弹窗与购买流程相关的埋点
 */
object PayPage : TrackablePage {
    /**
     * Exhaustive over the sealed PageSource, so a new subclass will not compile until it is mapped
     * here.
     */
    fun getSourceName(source: PageSource):String{
        return when (source) {
            PageSource.AppStartSource -> "app_start"
            PageSource.MainPageSource -> "main_page"
            PageSource.MyPageSource -> "my_page"
        }
    }
    /**
     * The pay method is sent exactly as written, e.g. WechatPayType yields c_param3 "wechat".
     */
    fun reportPayClicked(sourceType: PageSource, payMethod: PayType) {
        val methodName = when (payMethod) {
            PayType.AliPayType -> "apily"
            PayType.WechatPayType -> "wechat"
        }
        PageEventTracker.trackPageEvent(this,
            Pair("c_param1", "clcik_btn"),
            Pair("c_param2", getSourceName(sourceType)),
            Pair("c_param3", methodName))
    }

    fun reportLoginFailed(sourceType: PageSource) {
        PageEventTracker.trackButtonClick(this,
            Pair("c_param1", "login_fail"),
            Pair("c_param2", getSourceName(sourceType))
        )
    }
    /**
     * The id is sent as its decimal string, e.g. 42 becomes "42".
     */
    fun reportPaySucceeded(sourceType: PageSource,id:Long){
        PageEventTracker.trackButtonClick(this,
            Pair("c_param1", "pay_success"),
            Pair("c_param2", getSourceName(sourceType)),
            Pair("c_param3", id.toString())
        )
    }
    fun reportPayFailed(sourceType: PageSource,id:Long){
        PageEventTracker.trackButtonClick(this,
            Pair("c_param1", "pay_fail"),
            Pair("c_param2", getSourceName(sourceType)),
            Pair("c_param3", id.toString())
        )
    }
    override fun getPageName(): String = "pay_page"
}
