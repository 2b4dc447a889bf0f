/*
 * Holds the shared JSON media type, which is null only if the string fails to parse.
 */
package app.shop.pay.net.http

import okhttp3.MediaType.Companion.toMediaTypeOrNull

object JsonMediaTypes {
    val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
}
