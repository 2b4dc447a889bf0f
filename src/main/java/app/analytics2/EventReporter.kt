/*
 * Builds key/value maps that describe ad items, ad loads and ad requests, and passes each map to
 * AnalyticsTracker.postEvent together with two decoded string arguments. Item-based reporters cast
 * the AdItem to AdBaseController, let fillParams seed the map, add one timing value from the
 * controller's tracker, and then add detail entries when detail is non-empty. Load and request
 * reporters build their maps from AdSpaceInfo, AdRequestInfo and AdResponseData instead, and pick
 * a branch based on null inputs and on errorCode. Several entry points first check getIsEnabled,
 * which is true only while BackoffAction's state equals NO_ERROR; when it is false they log
 * through logDebug and post nothing. Every map key is produced at the call by decodeString or
 * NativeStringDecryptor.decrypt.
 */
package app.analytics2

import androidx.collection.ArrayMap
import ads.banner.view.AdBaseController
import app.ads.bidding.ad.AdItem
import app.ads.model2.items.Item
import app.codec.decode.decodeString
import app.session.BackoffAction
import ads.bidding.model.AdRequestInfo
import ads.bidding.model.AdResponseData
import ads.bidding.model.AdSpaceInfo
import ads.bidding.model.AdTypeMapper
import com.jra.crypto.NativeStringDecryptor

/**
 * Holds no mutable state of its own; the event-name properties at the bottom are computed once at
 * object initialization, so sendEvent's comparison against screenEventName always sees the same
 * value.
 */
object EventReporter {

    /**
     * getIsEnabled compares BackoffAction's state with this value, so reporting is on only while
     * that state is exactly 0.
     */
    private const val NO_ERROR       = 0
    /**
     * When spaceInfo is null, reportAdLoad and reportAdRequestFailure compare errorCode with this
     * value to choose between their two error branches; getHttpBadRequest also returns it.
     */
    private const val HTTP_BAD_REQUEST   = 400
    /**
     * Read only through getSearchErrorCode.
     */
    private const val HTTP_UNAUTHORIZED = 401

    /**
     * Shared posting path for setErrorMessage, reportScreen, reportSessionStart and onConsumed.
     * The cast throws ClassCastException for any AdItem that is not an AdBaseController. If event
     * equals screenEventName, extra is ignored and the attempt count and resource URL are written.
     * Otherwise extra is written only when non-empty, and the event name itself is stored. For
     * example, reportSessionStart passes screenEventName and takes the first branch, while
     * onConsumed passes an empty extra, so no extra entry appears.
     */
    private fun sendEvent(item: AdItem, event: String, extra: String = "") {
        val controller = item as AdBaseController
        val tracker = controller.getTracker()
        val map = ArrayMap<String, Any?>()
        // fillParams runs before the tracker values are written, so any key it shares with the
        // later puts is overwritten by them.
        controller.fillParams(map)
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 150)] = tracker.startMarkLatency
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 34)] = tracker.firstByteLatency
        controller.state
        // Kotlin == on String compares contents, so a name built separately but equal in text
        // still selects this branch.
        if (event == EventReporter.screenEventName) {
            map[decodeString(byteArrayOf(), 30)] = NativeStringDecryptor.decrypt(byteArrayOf(), 104)
            // The attempt count is stored as a String, not as a number.
            map[decodeString(byteArrayOf(), 121)] = tracker.attempts.toString()
            map[decodeString(byteArrayOf(), 39)] = tracker.resourceUrl
        } else {
            if (extra.isNotEmpty()) {
                map[decodeString(byteArrayOf(), 183)] = extra
            }
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 39)] = event
            map[decodeString(byteArrayOf(), 102)] = NativeStringDecryptor.decrypt(byteArrayOf(), 55)
        }
        app.analytics2.AnalyticsTracker.postEvent(
            decodeString(byteArrayOf(), 186),
            decodeString(byteArrayOf(), 46),
            map
        )
    }

    /**
     * Posts without checking getIsEnabled, so it reports even while BackoffAction's state is
     * nonzero. The tracker's totalDuration is written first, and detail is added only when it is
     * non-empty.
     */
    fun reportUserAction(item: AdItem, detail: String) {
        val controller = item as AdBaseController
        val tracker = controller.getTracker()
        val map = ArrayMap<String, Any?>()
        controller.fillParams(map)
        map[decodeString(byteArrayOf(), 122)] = tracker.totalDuration
        if (detail.isNotEmpty()) {
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 144)] = detail
            map[decodeString(byteArrayOf(), 122)] = detail
        }
        app.analytics2.AnalyticsTracker.postEvent(
            decodeString(byteArrayOf(), 71),
            decodeString(byteArrayOf(), 119),
            map
        )
    }

    /**
     * When reporting is disabled, it logs through logDebug and returns without posting; otherwise
     * it forwards detail to sendEvent as extra under searchEventName.
     */
    fun setErrorMessage(item: AdItem, detail: String) {
        val enabled = getIsEnabled()
        if (!enabled) {
            logDebug(NativeStringDecryptor.decrypt(byteArrayOf(), 241))
            return
        }
        sendEvent(item, searchEventName, detail)
    }

    /**
     * Unlike the other gated entry points, it returns silently when disabled, without calling
     * logDebug.
     */
    fun onErrorEvent(item: AdItem, detail: String) {
        if (!getIsEnabled()) return
        val controller = item as AdBaseController
        val tracker = controller.getTracker()
        val map = ArrayMap<String, Any?>()
        controller.fillParams(map)
        map[decodeString(byteArrayOf(), 130)] = tracker.doneAfterResponse
        // An empty detail writes a single fixed marker pair. A non-empty detail writes a different
        // marker pair plus the detail text, so the two cases can be told apart in the posted map.
        if (detail.isEmpty()) {
            map[decodeString(byteArrayOf(), 133)] = decodeString(byteArrayOf(), 188)
        } else {
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 148)] = NativeStringDecryptor.decrypt(byteArrayOf(), 90)
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 43)] = detail
        }
        app.analytics2.AnalyticsTracker.postEvent(
            NativeStringDecryptor.decrypt(byteArrayOf(), 102),
            decodeString(byteArrayOf(), 107),
            map
        )
    }

    /**
     * The first branch depends on spaceInfo. When spaceInfo is non-null, its fields are written,
     * along with a marker that records whether requestInfo was null. When spaceInfo is null,
     * errorCode 400 selects one marker and any other code selects another, and both of these write
     * errorMessage. For example, a null spaceInfo with errorCode 401 takes the last branch, and
     * errorMessage is dropped whenever spaceInfo is present.
     */
    fun reportAdLoad(
        placement: String, spaceInfo: AdSpaceInfo?, requestInfo: AdRequestInfo?,
        elapsed: Long, source: String, errorCode: Int, errorMessage: String
    ) {
        if (!getIsEnabled()) { logDebug(decodeString(byteArrayOf(), 42)); return }
        val map = ArrayMap<String, Any?>()
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 50)] = placement
        map[decodeString(byteArrayOf(), 123)] = elapsed
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 114)] = source
        if (spaceInfo != null) {
            map[decodeString(byteArrayOf(), 232)] = spaceInfo.spaceName
            map[decodeString(byteArrayOf(), 149)] = AdTypeMapper.passThrough(spaceInfo.adType)
            map[decodeString(byteArrayOf(), 51)] = spaceInfo.adModuleName
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 186)] = spaceInfo.spaceRequestId
            if (requestInfo != null) {
                map[decodeString(byteArrayOf(), 203)] = NativeStringDecryptor.decrypt(byteArrayOf(), 149)
            } else {
                map[NativeStringDecryptor.decrypt(byteArrayOf(), 24)] = decodeString(byteArrayOf(), 179)
            }
        } else if (errorCode == HTTP_BAD_REQUEST) {
            map[decodeString(byteArrayOf(), 133)] = decodeString(byteArrayOf(), 210)
            map[decodeString(byteArrayOf(), 32)] = errorMessage
        } else {
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 93)] = NativeStringDecryptor.decrypt(byteArrayOf(), 238)
            map[decodeString(byteArrayOf(), 63)] = errorMessage
        }
        // This block runs independently of the branch above, so requestInfo fields are added
        // whenever requestInfo is non-null, including on the error paths.
        if (requestInfo != null) {
            map[decodeString(byteArrayOf(), 42)] = AdTypeMapper.ensureNonEmpty(requestInfo.adType)
            // groupId is written as its String form.
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 183)] = requestInfo.groupId.toString()
            val settings = requestInfo.settings
            // The four timing and parallelism settings are written only when settings is present,
            // so their keys are absent rather than null otherwise.
            if (settings != null) {
                map[decodeString(byteArrayOf(), 43)] = settings.singleResWaitTime
                map[NativeStringDecryptor.decrypt(byteArrayOf(), 35)] = settings.totalReqOutTime
                map[NativeStringDecryptor.decrypt(byteArrayOf(), 141)] = settings.biddingReqWaitTime
                map[NativeStringDecryptor.decrypt(byteArrayOf(), 170)] = settings.parallelNum
            }
            val requestId = requestInfo.requestId
            // A null requestId yields an empty string; otherwise the value is serialized to JSON
            // through GsonHelper.
            val json = requestId?.let { app.utils.GsonHelper.toJsonString(it) } ?: ""
            map[decodeString(byteArrayOf(), 238)] = json
        }
        app.analytics2.AnalyticsTracker.postEvent(
            decodeString(byteArrayOf(), 53),
            NativeStringDecryptor.decrypt(byteArrayOf(), 152),
            map
        )
    }

    /**
     * Mirrors the branch structure of reportAdLoad but has no elapsed time or request info, and it
     * posts without checking getIsEnabled. In the spaceInfo branch, the whole space info is also
     * written as a JSON string, and passThrough(adType) is stored under two keys.
     */
    fun reportAdRequestFailure(
        placement: String, spaceInfo: AdSpaceInfo?,
        source: String, errorCode: Int, errorMessage: String
    ) {
        val map = ArrayMap<String, Any?>()
        map[decodeString(byteArrayOf(), 84)] = placement
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 71)] = source
        if (spaceInfo != null) {
            map[decodeString(byteArrayOf(), 39)] = spaceInfo.spaceName
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 207)] = AdTypeMapper.passThrough(spaceInfo.adType)
            map[decodeString(byteArrayOf(), 64)] = spaceInfo.adModuleName
            map[decodeString(byteArrayOf(), 89)] = AdTypeMapper.passThrough(spaceInfo.adType)
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 105)] = spaceInfo.spaceRequestId
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 215)] = spaceInfo.toJsonString()
            map[decodeString(byteArrayOf(), 140)] = decodeString(byteArrayOf(), 144)
        } else if (errorCode == HTTP_BAD_REQUEST) {
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 109)] = decodeString(byteArrayOf(), 48)
            map[decodeString(byteArrayOf(), 253)] = errorMessage
        } else {
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 221)] = NativeStringDecryptor.decrypt(byteArrayOf(), 52)
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 102)] = errorMessage
        }
        app.analytics2.AnalyticsTracker.postEvent(
            decodeString(byteArrayOf(), 117),
            NativeStringDecryptor.decrypt(byteArrayOf(), 42),
            map
        )
    }

    /**
     * Reads BackoffAction's state on every call, so the gate follows its current value; any
     * nonzero state turns the gated reporters off.
     */
    fun getIsEnabled(): Boolean = BackoffAction.instance.getState() == NO_ERROR

    fun getHttpBadRequest(): Int = HTTP_BAD_REQUEST

    /**
     * Ungated. It writes the tracker's readyAfterResponse and, when detail is non-empty, writes
     * detail under two keys.
     */
    fun reportSearch(item: AdItem, detail: String) {
        val controller = item as AdBaseController
        val tracker = controller.getTracker()
        val map = ArrayMap<String, Any?>()
        controller.fillParams(map)
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 36)] = tracker.readyAfterResponse
        if (detail.isNotEmpty()) {
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 177)] = detail
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 165)] = detail
        }
        app.analytics2.AnalyticsTracker.postEvent(
            NativeStringDecryptor.decrypt(byteArrayOf(), 140),
            decodeString(byteArrayOf(), 111),
            map
        )
    }

    /**
     * Gated like setErrorMessage, but it routes detail through sendEvent under loginEventName.
     */
    fun reportScreen(item: AdItem, detail: String) {
        val enabled = getIsEnabled()
        if (!enabled) {
            logDebug(NativeStringDecryptor.decrypt(byteArrayOf(), 41))
            return
        }
        sendEvent(item, loginEventName, detail)
    }

    /**
     * Passes screenEventName with an empty extra, so sendEvent takes its attempts and resource URL
     * branch.
     */
    fun reportSessionStart(item: AdItem) {
        val enabled = getIsEnabled()
        if (!enabled) {
            logDebug(decodeString(byteArrayOf(), 198))
            return
        }
        sendEvent(item, screenEventName, "")
    }

    /**
     * The gate runs before the null check, so a disabled state logs even for a null item. A null
     * item passes the nullable cast and returns without posting, but a non-null item that is not
     * an AdBaseController throws.
     */
    fun onFailedItem(item: AdItem?) {
        val enabled = getIsEnabled()
        if (!enabled) {
            logDebug(decodeString(byteArrayOf(), 85))
            return
        }
        val controller = item as AdBaseController? ?: return
        val tracker = controller.getTracker()
        val map = ArrayMap<String, Any?>()
        controller.fillParams(map)
        map[decodeString(byteArrayOf(), 182)] = tracker.elapsedSinceStart
        // Writes 1 when TimingTracker reports the controller's platform as active and 0 otherwise.
        // A null type or platformName is looked up as an empty string.
        map[decodeString(byteArrayOf(), 137)] =
            if (app.ui.scale.TimingTracker.getInstance().isActive(controller.adInfo.type?.platformName.orEmpty())) 1 else 0
        app.analytics2.AnalyticsTracker.postEvent(
            NativeStringDecryptor.decrypt(byteArrayOf(), 27),
            decodeString(byteArrayOf(), 196),
            map
        )
    }

    /**
     * Ungated. It posts through sendEvent under pageEventName with no extra.
     */
    fun onConsumed(item: AdItem) {
        sendEvent(item, pageEventName, "")
    }

    /**
     * Ungated. Response fields, elapsed and source are always written. When result is null, fixed
     * markers and a count of 0 are written; otherwise the result's ad item is cast to
     * AdBaseController, which throws if it is not one, and its type name, aid, code and count are
     * written. The status, position, reason and detail entries follow in every case.
     */
    fun reportAdRequest(
        placement: String, source: String, response: AdResponseData,
        elapsed: Long, result: Item?, totalElapsed: Long, status: String,
        position: Int, reason: String, detail: String
    ) {
        val desc = response.adDesc
        val map = ArrayMap<String, Any?>()
        map[decodeString(byteArrayOf(), 53)] = placement
        map[decodeString(byteArrayOf(), 183)] = response.adTitle
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 187)] = AdTypeMapper.passThrough(desc)
        map[decodeString(byteArrayOf(), 183)] = AdTypeMapper.passThrough(desc)
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 143)] = response.adImage
        map[decodeString(byteArrayOf(), 77)] = elapsed
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 150)] = source
        map[decodeString(byteArrayOf(), 178)] = source
        if (result != null) {
            val resultAd = result.adItem
            val controller = resultAd as AdBaseController
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 141)] = controller.adInfo.typeName
            map[decodeString(byteArrayOf(), 194)] = controller.aid
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 246)] = controller.adInfo.code
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 231)] = resultAd.count
        } else {
            map[decodeString(byteArrayOf(), 118)] = decodeString(byteArrayOf(), 233)
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 7)] = decodeString(byteArrayOf(), 169)
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 168)] = decodeString(byteArrayOf(), 248)
            map[decodeString(byteArrayOf(), 157)] = 0
        }
        map[decodeString(byteArrayOf(), 116)] = totalElapsed
        map[decodeString(byteArrayOf(), 180)] = status
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 28)] = position
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 192)] = reason
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 100)] = detail
        app.analytics2.AnalyticsTracker.postEvent(
            NativeStringDecryptor.decrypt(byteArrayOf(), 30),
            decodeString(byteArrayOf(), 225),
            map
        )
    }

    /**
     * Ungated. It writes the tracker's baseMinusMark and, when detail is non-empty, writes detail
     * under two keys.
     */
    fun reportLogin(item: AdItem, detail: String) {
        val controller = item as AdBaseController
        val tracker = controller.getTracker()
        val map = ArrayMap<String, Any?>()
        controller.fillParams(map)
        map[decodeString(byteArrayOf(), 96)] = tracker.baseMinusMark
        if (detail.isNotEmpty()) {
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 138)] = detail
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 74)] = detail
        }
        app.analytics2.AnalyticsTracker.postEvent(
            NativeStringDecryptor.decrypt(byteArrayOf(), 252),
            NativeStringDecryptor.decrypt(byteArrayOf(), 60),
            map
        )
    }

    fun getHttpUnauthorized(): Int = NO_ERROR

    fun getSearchErrorCode(): Int = HTTP_UNAUTHORIZED

    /**
     * Ungated. It writes the tracker's responseLatency and, when detail is non-empty, writes
     * detail under two keys.
     */
    fun reportProfileUpdate(item: AdItem, detail: String) {
        val controller = item as AdBaseController
        val tracker = controller.getTracker()
        val map = ArrayMap<String, Any?>()
        controller.fillParams(map)
        map[decodeString(byteArrayOf(), 158)] = tracker.responseLatency
        if (detail.isNotEmpty()) {
            map[decodeString(byteArrayOf(), 119)] = detail
            map[decodeString(byteArrayOf(), 66)] = detail
        }
        app.analytics2.AnalyticsTracker.postEvent(
            NativeStringDecryptor.decrypt(byteArrayOf(), 189),
            decodeString(byteArrayOf(), 179),
            map
        )
    }

    /**
     * Ungated. It writes the tracker's loadedAfterResponse and, when detail is non-empty, writes
     * detail under two keys.
     */
    fun reportSettingChange(item: AdItem, detail: String) {
        val controller = item as AdBaseController
        val tracker = controller.getTracker()
        val map = ArrayMap<String, Any?>()
        controller.fillParams(map)
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 198)] = tracker.loadedAfterResponse
        if (detail.isNotEmpty()) {
            map[NativeStringDecryptor.decrypt(byteArrayOf(), 124)] = detail
            map[decodeString(byteArrayOf(), 121)] = detail
        }
        app.analytics2.AnalyticsTracker.postEvent(
            NativeStringDecryptor.decrypt(byteArrayOf(), 103),
            NativeStringDecryptor.decrypt(byteArrayOf(), 143),
            map
        )
    }
    /**
     * Its check is BackoffAction's isEnabled rather than the getState comparison used by
     * getIsEnabled, so a disabled-reporting message is written only when isEnabled is also true.
     * The message is placed after a decrypted prefix and followed by "]".
     */
    private fun logDebug(message: String) {
        val enabled = app.session.BackoffAction.instance.isEnabled()
        if (enabled) {
            val sb = StringBuilder()
            sb.append(NativeStringDecryptor.decrypt(byteArrayOf(), 221))
            sb.append(message)
            sb.append("]")
            app.settings2.Settings2.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 193), sb.toString()
            )
        }
    }

    /**
     * These names are computed once at initialization. sendEvent compares against screenEventName,
     * and the entry points above pass pageEventName, screenEventName, loginEventName or
     * searchEventName.
     */
    val eventName: String = decodeString(byteArrayOf(), 70)
    val pageEventName: String = decodeString(byteArrayOf(), 54)
    val screenEventName: String = decodeString(byteArrayOf(), 92)
    val loginEventName: String = NativeStringDecryptor.decrypt(byteArrayOf(), 214)
    val searchEventName: String = decodeString(byteArrayOf(), 14)
    val errorEventName: String = NativeStringDecryptor.decrypt(byteArrayOf(), 64)
    val logoutEventName: String = NativeStringDecryptor.decrypt(byteArrayOf(), 230)
    val debugEventName: String = decodeString(byteArrayOf(), 100)
    val settingEventName: String = decodeString(byteArrayOf(), 195)
}
