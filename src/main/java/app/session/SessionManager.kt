/*
 * A single shared instance that serves transformers by delegation. getTransformer forwards to the
 * inherited networkType value, and getPackageName builds a new DefaultStringTransformerProvider on
 * every call.
 */
package app.session

import ad.util.lazy.SynchronizedLazy
import app.bundle.Transformer

/**
 * Process-wide provider that delegates to a lazily created [DefaultStringTransformerProvider].
 */
class SessionManager private constructor() : SynchronizedLazy<StringTransformerProvider>(), StringTransformerProvider {

    companion object {
        @JvmStatic
        val instance: SessionManager = SessionManager()
    }

    override fun getPackageName(): StringTransformerProvider = DefaultStringTransformerProvider()

    override fun getTransformer(): Transformer<String, String> = networkType.getTransformer()
}
