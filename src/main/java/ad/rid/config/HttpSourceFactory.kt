/*
 * Fetches one AdSpaceInfo over HTTP. The base URL comes from SessionManager2's userName, and the
 * query is added to it as a single query parameter. A successful response's JSON body is parsed
 * with Gson and emitted once. Any other response is drained and turned into an IOException that
 * carries the status code.
 */
package ad.rid.config

import ads.bidding.model.AdSpaceInfo
import app.events.tasks.network.ServiceFactory
import app.session.SessionManager2
import app.utils.GsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.blackholeSink
import java.io.IOException

internal class HttpSourceFactory {

    internal class HttpConfigSource : SearchSource {

        /**
         * The client and base URL are read once, when each source is constructed, not on each
         * search.
         */
        val clientLazy = ServiceFactory.getClient(true, true)
        val baseUrl = SessionManager2.instance().userName

        override fun search(query: String): Flow<AdSpaceInfo> = flow {
            // toHttpUrl throws IllegalArgumentException if baseUrl is not a valid http or https
            // URL.
            val url = baseUrl.toHttpUrl().newBuilder()
                .addQueryParameter(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 201), query)
                .build()
            val request = okhttp3.Request.Builder().url(url).build()
            // execute blocks the thread, and flowOn below runs it on Dispatchers.Default rather
            // than on the collector's context.
            val response = clientLazy.newCall(request).execute()
            val body = response.body
            if (response.isSuccessful && body != null) {
                // use closes the body once it has been read, even if parsing throws.
                val json = body.use {
                    val json = it.source().readUtf8()
                    GsonHelper.getGson().fromJson(json, AdSpaceInfo::class.java)
                }
                emit(json)
            } else {
                // The error body is read to the end and closed before the exception is thrown.
                response.body?.use {
                    it.source().readAll(blackholeSink())
                }
                throw IOException("${oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 103)}${response.code}]")
            }
        }.flowOn(Dispatchers.Default)

    }

}
