package app.pay.tracking

import app.analytics.Analytics

/**
 * 通用埋点页面接口，所有需要埋点的页面都需要实现此接口
 */
interface TrackablePage {
    /**
     * 获取页面名称
     * @return 页面名称
     */
    fun getPageName(): String

    /**
     * 埋点工具类
     */
    object PageEventTracker {
        /**
         * 埋点页面事件
         * @param page 继承自TrackablePage的实现类
         * @param params 额外参数（key-value形式）
         */
        fun trackPageEvent(page: TrackablePage, vararg params: Pair<String, Any> ) {
            Analytics.track(eventName = page.getPageName(), eventSource = 2, params = params.toMap())
        }

        /**
         * 埋点事件
         * @param page 继承自TrackablePage的实现类
         * @param params 额外参数（key-value形式）
         */
        fun trackButtonClick(page: TrackablePage, vararg params: Pair<String, Any> ) {
            Analytics.track(eventName = page.getPageName(), eventSource = 1, params = params.toMap())
        }
    }
}
