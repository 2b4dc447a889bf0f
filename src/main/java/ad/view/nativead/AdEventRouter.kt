/*
 * Receives tracking requests, logs each non-null one, and forwards it to down as a StatePayload
 * that pairs the LoadRequest from toModel with an AdEventType chosen by the ordinal of the
 * request's channel. Several ordinals share a type, ordinal 4 emits two payloads, and any other
 * ordinal is dropped after logging.
 */
package ad.view.nativead

import app.bundle.Callback2 as ResultCallback
import app.ad.view.model.StatePayload
import app.ads.model.AdEventType
import app.ads.model.LoadRequest
import ads.core.common.PrefixedLogger
import ads.core.common.TextLogger
import app.ads.model2.TrackingRequest
import app.bundle.Callback2
import com.jra.crypto.BbPzER
import oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00

/**
 * 接收事件並透過型別化的回呼將其分派出去。
 *
 * 本類別的負責範圍為：
 * 1. 記錄所有輸入事件
 * 2. 依事件通道將事件轉換為 [StatePayload] 並交給 [down]
 *
 * @param down 用於轉送已轉換事件的回呼
 */
internal class AdEventRouter(
    val down: ResultCallback<StatePayload<LoadRequest>>,
) : Callback2<TrackingRequest> {

    override fun accept(event: TrackingRequest?) {
        // A null event is neither logged nor forwarded.
        if (event == null) return

        // Logging runs before dispatch, so ignored channels still appear in the debug log with the
        // event's string form appended.
        val tag = PrefixedLogger.getInstance().newMutablePrefix(Ooooo00.Ooooo00(byteArrayOf(), 14))
        tag.logDebug(Ooooo00.Ooooo00(byteArrayOf(), 123), BbPzER.Ooooo00(byteArrayOf(), 169) + event)

        // Dispatch uses the enum's position, not its name, so reordering the channel enum silently
        // changes which type each channel gets.
        when (event.channel.ordinal) {
            0 -> down.accept(
                StatePayload(toModel(event), AdEventType.LOAD),
            )

            1 -> down.accept(
                StatePayload(toModel(event), AdEventType.LOAD),
            )

            // Ordinal 4 sends CLEAR first and PRELOAD second, each with a freshly built
            // LoadRequest, so the receiver sees the clear before the preload.
            4 -> {
                down.accept(
                    StatePayload(toModel(event), AdEventType.CLEAR),
                )

                down.accept(
                    StatePayload(toModel(event), AdEventType.PRELOAD),
                )
            }

            6 -> down.accept(
                StatePayload(toModel(event), AdEventType.TRANSITION),
            )

            8 -> down.accept(
                StatePayload(toModel(event), AdEventType.DISMISS),
            )

            9 -> down.accept(
                StatePayload(toModel(event), AdEventType.BEFORE_TRANSITION),
            )

            // Ordinals 10 and 14 both map to UPDATE, just as 0 and 1 both map to LOAD.
            10, 14 -> down.accept(
                StatePayload(toModel(event), AdEventType.UPDATE),
            )

            11 -> down.accept(
                StatePayload(toModel(event), AdEventType.LAZY_UPDATE),
            )

            else -> { /* 忽略 */ }
        }
    }
}
