/*
 * Tracking page whose events are reported under the name "start_flow".
 */
package app.pay.tracking

/**
 * 启动流程页，用于启动页的相关埋点
 */
object StartFlowPage : TrackablePage {
    override fun getPageName(): String = "start_flow"
}
