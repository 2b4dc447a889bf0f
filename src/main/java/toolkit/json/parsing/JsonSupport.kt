package toolkit.json.parsing

import com.google.gson.Gson
import com.google.gson.JsonParser

/** Shared JSON tools: the parser, a Gson instance, and an optional listener told of parse failures. */
object JsonSupport {
    fun interface ErrorListener {
        fun onError(json: String, error: Exception)
    }

    @JvmField
    val parser: JsonParser = JsonParser()

    @JvmStatic
    var errorListener: ErrorListener? = null

    private val gsonInstance: Gson by lazy { Gson() }

    @JvmStatic
    fun gson(): Gson = gsonInstance
}
