/*
 * Declares an ARouter IProvider service that fetches a page's PageInfo (numeric type plus URL) as
 * an RxJava Single and records page visits.
 */
package app.binding.webview

import com.alibaba.android.arouter.facade.template.IProvider
import io.reactivex.rxjava3.core.Single

/**
 * 服务类，可通过ARouter获取
 */

interface PageDataProvider : IProvider {
    // 获取页面信息
    fun fetchPageInfo(url: String): Single<PageInfo>

    // 追踪页面访问
    fun trackPage(url: String)
    
    data class PageInfo(
        val type: Int,
        val url: String
    ) {
        fun isVideo(): Boolean = type == 8
    }
}
