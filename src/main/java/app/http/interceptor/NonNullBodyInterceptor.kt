/*
 * Reads each response body fully into a string and rewraps it, so a missing body becomes an empty
 * one with no content type.
 */
package app.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 确保拦截器处理完成后，response.body()也是非空的
 */
class NonNullBodyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body
        val contentType = body?.contentType()
        // string() loads the whole body into memory and closes the original.
        val string = body?.string() ?: ""

        val newBody = string.toResponseBody(contentType)

        return response.newBuilder().body(newBody).build()
    }
}
