/*
 * Tracking page whose events are reported under the name "main_page".
 */
package app.pay.tracking

/**
 * 主页页面
 */
object MainPage : TrackablePage {
    override fun getPageName(): String = "main_page"
}
