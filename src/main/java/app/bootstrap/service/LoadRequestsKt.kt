/*
 * Helpers that treat an AsyncResult as a LoadRequest and build a titled wrapper around one.
 */
package app.bootstrap.service

import ads.bidding.model.AdResponseData
import app.ads.model2.RequestBuilder
import app.session.AdSession
import app.session.request.AsyncResult

/**
 * base must be a LoadRequest or the cast throws; its result becomes the wrapper's label.
 */
fun createLoadRequest(base: AsyncResult, title: String, key: String): LoadRequest {
    val delegated = LoadRequestDelegate(base.asLoadRequest())
    delegated.label = base.result
    delegated.pageTitle = title
    delegated.pageKey = key
    return delegated
}

fun AsyncResult.asLoadRequest(): LoadRequest = this as LoadRequest

/**
 * Null when the payload is absent or not an AdResponseData.
 */
fun AsyncResult.responseDataOf(): AdResponseData? = asLoadRequest().payload as? AdResponseData

/**
 * Throws if state was never set.
 */
fun AsyncResult.requestBuilderOf(): RequestBuilder = asLoadRequest().state!!

fun AsyncResult.sessionOf(): AdSession? = asLoadRequest().session
