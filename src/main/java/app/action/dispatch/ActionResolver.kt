/*
 * Resolves an AsyncResult into a TaggedValue by handing its RequestBuilder to the transformers
 * that AdConfig holds, and falls back to TaggedValue.getDefault(). getInstance() serves a single
 * lazily created instance.
 */
package app.action.dispatch

import app.ads.model2.RequestBuilder
import app.bootstrap.service.requestBuilderOf
import app.bundle.TaggedValue
import app.bundle.Transformer
import app.session.AdConfig
import app.session.request.AsyncResult

class ActionResolver private constructor() {
    companion object {
        private val instanceLazy: Lazy<ActionResolver> = lazy { ActionResolver() }

        @JvmStatic
        fun getInstance(): ActionResolver {
            return instanceLazy.value
        }

        fun prepare() {
        }
    }

    // The first enabled result wins; transformers that throw are skipped.
    fun resolve(request: AsyncResult): TaggedValue {
        val listeners: List<Transformer<RequestBuilder, TaggedValue>> = AdConfig.getInstance().getListenersCopy()
        // With no transformers, the default is returned before any RequestBuilder is built.
        if (listeners.isEmpty()) {
            return TaggedValue.getDefault()
        }

        val requestBuilder = request.requestBuilderOf()
        // This stays the default when every transformer is disabled or throws.
        var result: TaggedValue = TaggedValue.getDefault()
        for (listener in listeners) {
            try {
                val transformed: TaggedValue = listener.apply(requestBuilder)
                if (!transformed.enabled) {
                    continue
                }

                // The returned value copies the winner's code, key and value. It passes false as
                // the first argument instead of the winner's own flag.
                result = TaggedValue(false, transformed.code, transformed.key, transformed.value)
                break
            } catch (ignored: Exception) {
            }
        }

        return result
    }
}
