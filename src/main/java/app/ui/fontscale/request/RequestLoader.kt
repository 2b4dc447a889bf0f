/*
 * Maps the ad loader contract onto the shared RequestHub singleton. requestLoad and tryLoad each
 * build a RequestBuilder from the app context, the numeric code of the request key and the request
 * owner, then hand it to the hub. requestLoad starts a session tied to the activity host and
 * returns it wrapped as a CloseListener, while tryLoad dispatches without a host and returns no
 * handle. Status lookups go to the same hub by key code, and createView always throws.
 */
package app.ui.fontscale.request

import android.content.Context
import app.network.response.Response2
import app.bundle.Callback2 as ResultCallback
import app.keyboard.AppContextHolder
import ads.core.loader.AdLoader
import ads.core.loader.host.ActivityHost
import ads.core.loader.host.CloseListener
import app.ad.view.model.BaseStateView
import app.ad.view.model.StatePayload
import app.ads.model.LoadRequest
import ads.core.loader.view.BaseAdView
import ad.view.nativead.AdContainerWrapper
import ad.view.nativead.AdEventRouter
import ad.view.nativead.ClientProvider
import ad.view.nativead.NativeAdCardHolder as ConfigData
import app.base.impl.adapter.KeyCodes
import ad.util.lazy.AdException
import app.ads.model2.RequestBuilder
import app.session.RequestHub as RequestManagerHolder
import com.jra.crypto.NativeStringDecryptor

class RequestLoader : AdLoader {

    override fun load() = Unit

    @Deprecated("")
    @Throws(AdException::class)
    override fun createView(context: Context, input: String): Response2<BaseStateView> {
        // Always throws AdException, so callers cannot get a view from this path.
        throw AdException(NativeStringDecryptor.decryptToString(byteArrayOf(), 20))
    }

    override fun setSource(source: String) {
    }

    override fun release() {

    }

    override fun isLoaded(key: String): Boolean {
        return false
    }

    override fun refresh() {
    }

    override fun getStatus(key: String): Int {
        // The string key is turned into a numeric code the same way as in requestLoad and tryLoad,
        // so a status read matches requests made under that key.
        return RequestManagerHolder.getInstance().getCodeForKey(KeyCodes.toCode(key))
    }

    override fun pause() {
    }

    override fun resume() {

    }

    override fun requestLoad(
        loadRequest: LoadRequest,
        activityHost: ActivityHost,
        callback: ResultCallback<StatePayload<LoadRequest>>
    ): CloseListener {
        // 1. 收集所有必要的依赖项，构建出完整的广告会话上下文（创建脚手架）
        val requestBuilder = RequestBuilder(
            AppContextHolder.getContext(),
            KeyCodes.toCode(loadRequest.key),
            loadRequest.owner
        ).apply {
            // 2. 配置广告会话（调整脚手架）
            // 检查请求是否带有广告展示视图，若有则提取并配置
            if (loadRequest.adDisplay != null && loadRequest.adDisplay is BaseAdView) {
                // An interceptor is set only when the attached display is a BaseAdView; any other
                // display, or none at all, leaves the builder without one.
                interceptor = ConfigData(loadRequest.adDisplay!! as BaseAdView)
            }
        }
        // Only this path gives the hub a container built from the activity host; tryLoad
        // dispatches without one.
        val adContainer = AdContainerWrapper(activityHost)
        // 3. 发起广告会话执行请求（执行施工 + 验收反馈）
        val session = RequestManagerHolder.getInstance().startSession(
            requestBuilder, adContainer, AdEventRouter(callback)
        )
        // 4. 持有会话句柄，形成闭环（交付管理凭证）
        return ClientProvider(session)
    }

    override fun tryLoad(
        request: LoadRequest,
        callback: ResultCallback<StatePayload<LoadRequest>>
    ): Boolean {
        // 1. 收集所有必要的依赖项，构建出完整的广告会话上下文（创建脚手架）
        val requestBuilder = RequestBuilder(
            AppContextHolder.getContext(),
            KeyCodes.toCode(request.key),
            request.owner
        ).apply {
            // 2. 配置广告会话（调整脚手架）
            // 检查请求是否带有广告展示视图，若有则提取并配置
            if (request.adDisplay != null && request.adDisplay is BaseAdView) {
                interceptor = ConfigData(request.adDisplay!! as BaseAdView)
            }
        }
        // 3. 发起广告会话执行预加载请求
        RequestManagerHolder.getInstance().dispatch(
            requestBuilder, AdEventRouter(callback)
        )
        // Returns true whatever the hub does with the dispatch, so the result does not report
        // whether loading succeeded.
        return true
    }
}
