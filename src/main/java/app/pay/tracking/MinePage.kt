/*
 * Tracking page whose events are reported under the name "mine_page".
 */
package app.pay.tracking

/**
 * 我的页面
 */
object MinePage : TrackablePage {
    override fun getPageName(): String = "mine_page"
}
