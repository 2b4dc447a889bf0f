package ad.util.lazy

/** An ad could not be had: no config, no source, or the source does not serve this request. */
class AdException(message: String) : Exception(message)
