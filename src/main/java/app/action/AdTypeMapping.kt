package app.action

import app.bootstrap.service.asLoadRequest
import app.session.request.AsyncResult

/** The slot (placement) and the category (label) a load request's stages are published under. */
object AdTypeMapping {
    fun slotOf(request: AsyncResult): String = request.asLoadRequest().url

    fun categoryOf(request: AsyncResult): String = request.result
}
