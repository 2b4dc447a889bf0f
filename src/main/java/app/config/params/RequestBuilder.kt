package app.config.params

/** Holds the start configuration for the parts that read it later. */
class RequestBuilder private constructor() {
    private var params: FetchParams? = null

    fun withParams(params: FetchParams): RequestBuilder {
        this.params = params
        return this
    }

    companion object {
        private val lazyInstance by lazy { RequestBuilder() }

        @JvmStatic
        fun getInstance(): RequestBuilder = lazyInstance
    }
}
