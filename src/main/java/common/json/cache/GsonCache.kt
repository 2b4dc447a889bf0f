package common.json.cache

import com.google.gson.Gson

/** The Gson that AppModule provides last, kept for those that share it. */
object GsonCache {
    @Volatile
    var shared: Gson? = null
}
