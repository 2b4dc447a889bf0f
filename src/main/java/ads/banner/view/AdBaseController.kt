package ads.banner.view

import app.ads.bidding.ad.AdInteractionListener
import app.ads.bidding.ad.AdItem
import app.ads.bidding.ad.AdStateListener
import app.ads.model2.AdEvent
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.bundle.TypedBundle
import app.sdk.core.service.analytics.Scheduler2
import app.session.container.AdContainer
import java.util.concurrent.ConcurrentHashMap

/**
 * Base of every ad-source adapter (one per SDK and ad form).
 *
 * [tryShow] asks the subclass to fetch its ad ([requestAd]); the subclass answers with
 * [onAdLoaded2] or [onAdFailed2], which go to the [AdStateListener]. [load] puts the fetched ad on
 * screen ([showAdInternal]); the SDK's callbacks then go through [onAdShow], [onAdExpose],
 * [onAdClick], [onAdClose], [onAdSkip], [onAdReward] and [onAdError] to the
 * [AdInteractionListener]; an error before the ad has loaded is the load's failure. A shown ad and each click
 * are recorded in the ad stats ([Scheduler2]). [supports] and [matches] pass the bid win and loss to the SDK.
 */
abstract class AdBaseController(private val channel: AnalyticsEvent) : AdItem {

    private val extraValues: MutableMap<String, Any> = ConcurrentHashMap()
    private val tracker = TimingStats()

    private var stateListener: AdStateListener? = null
    private var interactionListener: AdInteractionListener? = null
    private var currentState: AdEvent = AdEvent.IDLE
    private var exposeCount = 0
    private var shownRecorded = false

    override fun getAdInfo(): AnalyticsEvent = channel

    /** Fetches the ad for the code id [id]; true when the request was sent. */
    abstract fun requestAd(id: String, extras: TypedBundle?): Boolean

    /** Shows the fetched ad in [container]; true when it was shown. */
    abstract fun showAdInternal(request: RequestBuilder, extra: TypedBundle?, container: AdContainer): Boolean

    /** Frees the SDK's ad object; subclasses free theirs and call super. */
    open fun releaseResources() {
    }

    fun getTracker(): TimingStats = tracker

    /** Writes the source's fields and the extras into [params]. */
    fun fillParams(params: MutableMap<String, Any?>) {
        val fields = HashMap<String, Any>()
        getAdInfo().setExtras(fields)
        params.putAll(fields)
        params.putAll(extraValues)
    }

    override fun putExtra(key: String, value: Any) {
        extraValues[key] = value
    }

    override fun setExtras(extras: MutableMap<String, Any>): Boolean {
        getAdInfo().setExtras(extras)
        extras.putAll(extraValues)
        return true
    }

    override fun getExtras(): MutableMap<String, Any> = extraValues

    override fun getCount(): Int = exposeCount

    override fun getSourceName(): String = getAdInfo().name

    override fun getAid(): String = getAdInfo().aid

    override fun getCode(): String = getAdInfo().code

    override fun getRawType(): String = getAdInfo().type?.rawType ?: ""

    override fun getState(): AdEvent = currentState

    override fun getTimeout(): Int = 0

    override fun getPosition(): Int = getAdInfo().priority

    override fun getTag(): String = getAdInfo().label

    @Deprecated("no")
    override fun getInfo(): Pair<String, String> = Pair(getSourceName(), getCode())

    override fun isExpired(): Boolean = tracker.expireTime in 1 until tracker.now

    override fun reset() {
        currentState = AdEvent.IDLE
        shownRecorded = false
    }

    override fun refresh() {
        reset()
    }

    override fun destroy() {
        currentState = AdEvent.TERMINATED
        stateListener = null
        interactionListener = null
        releaseResources()
    }

    override fun tryShow(appContext: TypedBundle?, callback: AdStateListener?): Boolean {
        stateListener = callback
        currentState = AdEvent.START
        tracker.startTime = tracker.now
        return requestAd(getCode(), appContext)
    }

    override fun load(
        builder: RequestBuilder,
        appContext: TypedBundle?,
        container: AdContainer,
        callback: AdInteractionListener?
    ): Boolean {
        interactionListener = callback
        tracker.displayTime = tracker.now
        return showAdInternal(builder, appContext, container)
    }

    open fun onAdLoaded2(ad: AdItem) {
        currentState = AdEvent.LOADED
        tracker.loadedTime = tracker.now
        stateListener?.onAdLoaded2(ad)
    }

    open fun onAdFailed2(code: Int, message: String) {
        currentState = AdEvent.FAILED
        tracker.errorCode = code
        tracker.errorMessage = message
        stateListener?.onAdFailed2(code, message)
    }

    open fun onAdShow() {
        currentState = AdEvent.SHOW
        recordShown()
        interactionListener?.onAdShow2()
    }

    open fun onAdExpose() {
        currentState = AdEvent.EXPOSE
        exposeCount++
        recordShown()
        interactionListener?.onAdExpose()
    }

    open fun onAdClick() {
        Scheduler2.reportClick(this, "")
        interactionListener?.onAdClick()
    }

    // One shown ad, whether its SDK reports the show, the exposure or both.
    private fun recordShown() {
        if (shownRecorded) return
        shownRecorded = true
        Scheduler2.reportImpression(this, "")
    }

    open fun onAdClose() {
        currentState = AdEvent.CLOSE
        tracker.doneTime = tracker.now
        interactionListener?.onAdClose()
    }

    open fun onAdSkip() {
        interactionListener?.onAdSkip()
    }

    open fun onAdReward() {
        currentState = AdEvent.REWARD
        interactionListener?.onAdReward()
    }

    open fun onAdFinish() {
        currentState = AdEvent.FINISH
        interactionListener?.onAdFinish()
    }

    /** True once the ad has loaded (a later failure is then a show error, not a load failure). */
    fun isFinished(): Boolean = currentState.priority >= AdEvent.LOADED.priority

    open fun onAdError(code: Int, message: String) {
        if (!isFinished()) {
            onAdFailed2(code, message)
            return
        }
        currentState = AdEvent.ERROR
        tracker.errorCode = code
        tracker.errorMessage = message
        interactionListener?.onAdError(code, message)
    }
}
