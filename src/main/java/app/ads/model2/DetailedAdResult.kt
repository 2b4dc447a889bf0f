package app.ads.model2

/** What an ad request came to, as a tracking request reports it: the answering channel, its raw type, code, load time and detail. */
interface DetailedAdResult : ExtraDataSink {
    fun channel(): String

    fun rawType(): String

    val code: Int

    fun elapsed(): Long

    fun detail(): String
}

/** The object a tracking request reports about (an ad, or a request's result). */
typealias AdResult = ExtraDataSink
