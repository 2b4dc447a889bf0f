/*
 * Builds a LoadRequest from the key reference's id and family, then sets status from resolveIndex
 * and label from genre.
 */
@file:JvmName("EventMapper")

package ad.view.nativead

import app.ads.model.LoadRequest
import app.ads.model2.TrackingRequest

/** 將事件 [TrackingRequest] 轉換為 [LoadRequest] 模型物件。 */
internal fun toModel(event: TrackingRequest): LoadRequest =
    LoadRequest(
        key    = event.keyRef.id,
        owner  = event.keyRef.family,
    ).also {
        it.status    = event.resolveIndex()
        it.label     = event.genre
    }
