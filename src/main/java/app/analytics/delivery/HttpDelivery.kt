/*
 * Delivers items through an AbstractDelivery. obtainSource looks up the current request by name,
 * logs it and fetches from ApiClient. dispatch marks each item sent before passing it to the sink
 * callback.
 */
package app.analytics.delivery

import app.ads.bidding.callback.TaskQueue
import app.ads.model2.Item
import app.analytics.base.remote.api.ApiClient
import app.bootstrap.service.FieldReader
import app.bundle.Callback2
import app.codec.decode.decodeString
import app.session.request.AsyncResult
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor

class HttpDelivery(
    request: AsyncResult,
    val tag: String,
    val sink: Callback2<Item>
) : AbstractDelivery(request) {

    override fun obtainSource(): TaskQueue? {
        val result = FieldReader.find(name()).currentRequest()
        // With no current request nothing is fetched: a debug line is logged and null is returned.
        if (result == null) {
            Settings2.withTag(NativeStringDecryptor.decrypt(byteArrayOf(), 94)).getLogger()
                .debug("${name()}${NativeStringDecryptor.decrypt(byteArrayOf(), 245)}")
            return null
        }
        val scope = Settings2.withTag(NativeStringDecryptor.decrypt(byteArrayOf(), 209)).getLogger()
        scope.info(
            StringBuilder().append(name()).append(decodeString(byteArrayOf(), 90)).append(result.url)
                .append(decodeString(byteArrayOf(), 104)).append(tag).append(']').toString()
        )

        // An empty tag selects fetchItems on the bare url, and any other tag goes to fetchTagged
        // together with the url.
        return if (tag.isEmpty()) {
            // 没有 tag 的请求
            ApiClient.getInstance().fetchItems(result.url)
        } else {
            // 有 tag 的请求
            ApiClient.getInstance().fetchTagged(result.url, tag)
        }
    }

    override fun dispatch(item: Item) {
        val scope = Settings2.withTag(decodeString(byteArrayOf(), 53)).getLogger()
        scope.warn(
            "${name()}${decodeString(byteArrayOf(), 227)}${item.label()}${NativeStringDecryptor.decrypt(byteArrayOf(), 163)}"
        )
        // The item is marked before accept, so the sink already receives it in its sent state.
        item.markSent()
        sink.accept(item)
    }

}
