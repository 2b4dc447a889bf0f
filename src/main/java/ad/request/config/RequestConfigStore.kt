package ad.request.config

/** Holds the request config currently in force (AdConfig's dispatcher); none until one is set. */
class RequestConfigStore {

    @Volatile
    private var config: AdRequestConfig? = null

    fun current(): AdRequestConfig? = config
}
