/*
 * Turns ad, request and lifecycle objects into analytics events, and hooks two listeners into the
 * dispatchers. Callers pass a model to sendEvent or trackTypedEvent. extractSource builds the
 * category from the model's runtime type, collectParams lets an ExtraDataSink fill the property
 * map, and postEvent drops null values before handing everything to Analytics2.trackEvent.
 * Listeners only see traffic after init: it registers SessionTracker with EventDispatcher when the
 * tracker's SpinLock can be taken, and it adds an AnalyticsListener to Analytics.
 * AnalyticsListener enriches each reported map with cached common params, the category and usage
 * stats, while SessionTracker keeps persisted counters that can switch BackoffAction on.
 */
package app.sdk.core.service.analytics

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.codec.decode.decodeString
import app.ads.bidding.ad.AdItem
import app.session.AdConfig
import app.connection.TransferStats
import app.ads.model2.AdEvent
import app.ads.model2.AnalyticsEvent as AnalyticsEventRef
import app.ads.model2.EventParams
import app.ads.model2.ExtraDataSink
import app.ads.model2.RequestBuilder
import analytics.dispatch.Analytics2
import analytics.dispatch.EventSink
import analytics.dispatch.ReportSink
import analytics.dispatch.Analytics
import analytics.dispatch.EventDispatcher
import analytics.event.model.SettingsReader as AnalyticsFlags
import app.session.BackoffAction
import app.connection.UsageTracker
import app.events.tasks.core.SpinLock
import app.data.storage.MmkvStore
import com.jra.crypto.NativeStringDecryptor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

object AnalyticsTracker {

    private val sessionTracker = SessionTracker()
    private val timestampHolder = TimestampHolder()
    /**
     * Filled lazily by refreshCommonParams on the first report that finds it empty, and replaced
     * as a whole map rather than changed in place.
     */
    private var commonParams: Map<String, String> = emptyMap()

    /**
     * AnalyticsListener calls this only while commonParams is empty, so the BackoffAction state
     * recorded here is the one current at the first report.
     */
    private fun refreshCommonParams() {
        val params = ArrayMap<String, String>()
        params[NativeStringDecryptor.decrypt(byteArrayOf(), 227)] = BackoffAction.instance.getState().toString()
        params[decodeString(byteArrayOf(), 17)] = NativeStringDecryptor.decrypt(byteArrayOf(), 238)
        params[decodeString(byteArrayOf(), 181)] = NativeStringDecryptor.decrypt(byteArrayOf(), 225)
        commonParams = params
    }

    private fun getChannel(): String {
        return UsageTracker.getInstance().getLastResult()
    }

    /**
     * The category is the model's source, a separator and eventName, and every call posts under
     * one fixed action. Entries in extra are applied after the model's extras and again after
     * refId, so an extra with the same key overrides both.
     */
    fun sendEvent(
        model: Any,
        eventName: String,
        refId: String = "",
        extra: Map<String, Any> = emptyMap()
    ) {
        val category = extractSource(model, eventName)
        val params = collectParams(model)
        if (extra.isNotEmpty()) {
            params.putAll(extra)
        }
        // The default empty refId adds no reference key.
        if (refId.isNotEmpty()) {
            params[decodeString(byteArrayOf(), 58)] = refId
        }
        if (extra.isNotEmpty()) {
            params.putAll(extra)
        }
        postEvent(category, decodeString(byteArrayOf(), 125), params)
    }

    /**
     * Returns a fresh ArrayMap on each call, so callers may change it freely; a model that is not
     * an ExtraDataSink yields an empty map.
     */
    fun collectParams(model: Any): MutableMap<String, Any> {
        val params = ArrayMap<String, Any>()
        (model as? ExtraDataSink)?.let { it.setExtras(params) }
        return params
    }

    /**
     * Only ordinals 5, 6 and 7 produce a sendEvent, and 6 and 8 go to Scheduler2, so 6 is both
     * logged and counted, 7 is only logged and 8 is only counted. For 6 and 8 the model must be an
     * AdItem, or the cast throws ClassCastException.
     */
    fun trackTypedEvent(
        model: ExtraDataSink,
        event: AdEvent,
        request: RequestBuilder? = null,
        extra: Map<String, Any> = emptyMap()
    ) {
        // 按 AdEvent 序号选择事件名
        val eventName = when (event.ordinal) {
            5 -> NativeStringDecryptor.decrypt(byteArrayOf(), 78)
            6 -> NativeStringDecryptor.decrypt(byteArrayOf(), 16)
            7 -> decodeString(byteArrayOf(), 100)
            else -> null
        }
        // With no request, refId is empty and sendEvent adds no reference key.
        val refId = request?.url ?: ""
        eventName?.let { sendEvent(model, it, refId, extra) }

        // 上报业务指标
        when (event.ordinal) {
            6 -> Scheduler2.reportImpression(model as AdItem, refId)
            8 -> Scheduler2.reportClick(model as AdItem, refId)
            // the ad stats (Scheduler2) keep shown and clicked ads only
            else -> { /* Do nothing */ }
        }
    }

    /** The ad's and its request's fields, with [event]'s number, for the report of a session's [event]. */
    fun addSessionParamsTo(item: AdItem, event: AdEvent, request: RequestBuilder, params: MutableMap<String, Any>) {
        // Request fields are put after the item's, so a shared key keeps the request's value; the
        // event number is written last and overrides both.
        params.putAll(collectParams(item))
        params.putAll(collectParams(request))
        params[NativeStringDecryptor.decrypt(byteArrayOf(), 187)] = event.ordinal.toString()
    }

    /**
     * The label depends on whether Analytics2 treats action as reserved. Null values are filtered
     * out first, which is what makes the cast to Map<String, Any> hold.
     */
    fun postEvent(category: String, action: String, properties: Map<String, *>) {
        Analytics2.trackEvent(
            category,
            action,
            if (Analytics2.isReservedName(action)) NativeStringDecryptor.decrypt(byteArrayOf(), 187)
            else NativeStringDecryptor.decrypt(byteArrayOf(), 49),
            properties.filterValues { it != null } as Map<String, Any>
        )
    }

    /**
     * A null owner gets its own label, RESUMED and DESTROYED get one each, and INITIALIZED,
     * CREATED and STARTED share the fallback label.
     */
    fun lifecycleStateName(owner: LifecycleOwner?): String {
        if (owner == null) {
            return decodeString(byteArrayOf(), 71)
        }
        val currentState = owner.lifecycle.currentState
        return when {
            currentState.isAtLeast(Lifecycle.State.RESUMED) -> decodeString(byteArrayOf(), 15)
            currentState == Lifecycle.State.DESTROYED -> decodeString(byteArrayOf(), 189)
            else -> NativeStringDecryptor.decrypt(byteArrayOf(), 148)
        }
    }

    /**
     * The code is stored as decimal text, so 404 becomes "404", and any earlier code and message
     * in params are overwritten.
     */
    fun addErrorCode(code: Int, errorMsg: String, params: MutableMap<String, Any>) {
        params[NativeStringDecryptor.decrypt(byteArrayOf(), 45)] = code.toString()
        params[decodeString(byteArrayOf(), 207)] = errorMsg
    }

    /**
     * Nothing is sent while the dispatcher is inactive, for ordinals 0, 2, 7 and anything above 8,
     * or when the chosen name is empty.
     */
    fun reportPageEvent(obj: ExtraDataSink, event: AdEvent) {
        if (!EventDispatcher.eventDispatcher.isActive) {
            return
        }

        // 按 AdEvent 序号选择事件名
        val eventName = when (event.ordinal) {
            1 -> NativeStringDecryptor.decrypt(byteArrayOf(), 5)
            3 -> NativeStringDecryptor.decrypt(byteArrayOf(), 66)
            4 -> decodeString(byteArrayOf(), 213)
            5 -> NativeStringDecryptor.decrypt(byteArrayOf(), 150)
            6 -> NativeStringDecryptor.decrypt(byteArrayOf(), 129)
            8 -> NativeStringDecryptor.decrypt(byteArrayOf(), 153)
            else -> null
        } ?: return
        if (eventName.isEmpty()) {
            return
        }
        
        val adExtras = ArrayMap<String, Any>()
        obj.setExtras(adExtras)
        // The fixed default entry is added only when the model's extras lack the checked key, so a
        // value supplied by the model is kept.
        if (!adExtras.containsKey(NativeStringDecryptor.decrypt(byteArrayOf(), 167))) {
            adExtras[decodeString(byteArrayOf(), 119)] = decodeString(byteArrayOf(), 192)
        }
        
        // The ordinal is stored as text, so ordinal 4 becomes "4" and replaces any model value
        // under that key.
        adExtras[NativeStringDecryptor.decrypt(byteArrayOf(), 187)] = event.ordinal.toString()
        
        // 使用通用分析服务上报
        val logger = EventDispatcher.eventDispatcher

        // 按扩展大小创建集合
        val paramsMap = HashMap<String, String>(adExtras.size)
        // mergeParams gets both the extras and the still-empty target, and its result is copied
        // in. The dispatcher receives the event name as both category and action, with an empty
        // label.
        paramsMap.putAll(Analytics2.mergeParams(adExtras, paramsMap))
        logger.trackEvent(eventName, eventName, "", paramsMap)
        
        // Only the local extras map is emptied; paramsMap has already been handed to the
        // dispatcher and is not touched.
        adExtras.clear()
    }

    /**
     * Builds a fresh ArrayMap from the three values, with the code stored as decimal text.
     */
    fun createParamMap(code: Int, message: String, firewall: String): ArrayMap<String, String> {
        return arrayMapOf(
            NativeStringDecryptor.decrypt(byteArrayOf(), 248) to code.toString(),
            decodeString(byteArrayOf(), 120) to message,
            decodeString(byteArrayOf(), 219) to firewall
        )
    }

    // 初始化时添加监听器
    fun init() {
        // 添加会话事件监听器
        if (sessionTracker.config.tryLock()) {
            // tryLock gates this registration, so a repeated init adds SessionTracker only while
            // the lock can still be taken.
            EventDispatcher.eventDispatcher.addListener(sessionTracker)
        }

        // 添加分析服务监听器
        Analytics.getInstance().apply {
            // Unlike the session listener, a new AnalyticsListener is added on every init call.
            addListener(AnalyticsListener())
        }
    }

    /**
     * Map is checked first, then AdItem, AnalyticsEventRef, EventParams and RequestBuilder, and
     * any other type gets a fixed fallback source.
     */
    fun extractSource(model: Any, defaultSource: String): String {
        val source = when (model) {
            is Map<*, *> -> model[NativeStringDecryptor.decrypt(byteArrayOf(), 7)]?.toString()
            is AdItem -> model.info.second
            is AnalyticsEventRef -> model.value
            is EventParams -> model.category
            is RequestBuilder -> model.url
            else -> decodeString(byteArrayOf(), 31)
        }
        val builder = StringBuilder()
        // StringBuilder.append writes a null source as "null", so a Map without the key gives
        // "null", then the separator, then defaultSource.
        return builder.append(source).append(decodeString(byteArrayOf(), 67)).append(defaultSource).toString()
    }

    /**
     * Sends a screen view with the screen name as category, a fixed action and label, and no
     * properties.
     */
    fun trackScreen(screenName: String) {
        Analytics2.trackEvent(
            screenName,
            NativeStringDecryptor.decrypt(byteArrayOf(), 44),
            NativeStringDecryptor.decrypt(byteArrayOf(), 138),
            emptyMap()
        )
    }

    private fun addSessionParams(params: MutableMap<String, Any>) {
        // snapshot and stats are the same object. update runs after the timestamp check, and the
        // primary and secondary stats are read after update.
        val snapshot = UsageTracker.getInstance().getSnapshot(false)
        val stats = snapshot
        val lastTimestamp = stats.getLastTimestamp()
        if (lastTimestamp > 0L) {
            val holder = timestampHolder
            // A timestamp of 0 or less leaves the holder unchanged, and a repeated timestamp skips
            // reformatting.
            if (holder.timestamp != lastTimestamp) {
                holder.timestamp = lastTimestamp
                holder.refreshFormattedDate()
            }
        }
        stats.update()
        params[decodeString(byteArrayOf(), 212)] = snapshot.getPrimaryStat()
        params[NativeStringDecryptor.decrypt(byteArrayOf(), 196)] = snapshot.getSecondaryStat()
    }

    /**
     * Keeps the last usage timestamp and its text form. Date(timestamp) treats the value as epoch
     * milliseconds, and a new SimpleDateFormat is built on each refresh.
     */
    private class TimestampHolder {
        var timestamp: Long = 0
        var formattedDate = ""

        fun refreshFormattedDate() {
            synchronized(this) {
                val formatter = SimpleDateFormat(decodeString(byteArrayOf(), 89), Locale.getDefault())
                formattedDate = formatter.format(Date(timestamp))
            }
        }
    }


    /**
     * 事件分析服务实现
     */
    class AnalyticsListener : ReportSink {
        /**
         * The first report to find commonParams empty rebuilds it under this listener's lock. The
         * common params, the category and the usage stats are then written into the caller's own
         * map, replacing any same-named entries it already held.
         */
        override fun report(action: String, category: String, label: String, data: MutableMap<String, Any>) {
            if (AnalyticsTracker.commonParams.isEmpty()) {
                synchronized(this) {
                    AnalyticsTracker.refreshCommonParams()
                }
            }
            data.putAll(AnalyticsTracker.commonParams)
            data.putAll(data)
            data[NativeStringDecryptor.decrypt(byteArrayOf(), 206)] = category
            AnalyticsTracker.addSessionParams(data)
        }

        /**
         * data is cleared only when it is an ArrayMap; any other map type is left unchanged.
         */
        override fun reportBatch(action: String, category: String, label: String, data: MutableMap<String, Any>) {
            if (data is ArrayMap) {
                data.clear()
            }
        }
    }


    /**
     * 会话事件跟踪器
     */
    class SessionTracker : EventSink {
        /**
         * Used by init through tryLock to gate registration; handleEvent itself takes no lock.
         */
        val config = SpinLock()
        val prefs = MmkvStore.instance
        /**
         * Each entry maps an event name to its counter key, which is a fixed prefix followed by
         * the name.
         */
        val nameMap = HashMap<String, String>().apply {
            listOf<String>().forEach { k -> put(k, NativeStringDecryptor.decrypt(byteArrayOf(), 130) + k) }
        }
        val keywords = emptyList<String>()

        private fun handleEvent(event: String, params: Map<String, Any>) {
            val keyName = nameMap[event]
            val prefix = keywords.firstOrNull { event.startsWith(it) }
            val nonEmptyKeyName = !keyName.isNullOrEmpty()
            val nonEmptyPrefix = !prefix.isNullOrEmpty()

            // An event with neither a counter key nor a matching keyword prefix changes nothing,
            // not even a counter.
            if (!nonEmptyKeyName && !nonEmptyPrefix) {
                return
            }

            // The stored count is incremented and saved before the branches below read it, so a
            // stored 2 becomes 3.
            val count = if (nonEmptyKeyName) {
                val total = prefs.getInt(checkNotNull(keyName), 0) + 1
                prefs.putInt(keyName, total)
                total
            } else {
                0
            }


            // 需要特殊处理的情况（按事件名哈希分支）
            var shouldTrack = false

            // The hash only preselects a branch; each branch still compares the full event string.
            when (event.hashCode()) {
                -1239355871 -> {
                    // This branch needs at least one counted occurrence and is normally decided by
                    // the flag. While the retry count is 0 it is forced true once and the count
                    // becomes 1, so later calls depend on the flag.
                    if (event == decodeString(byteArrayOf(), 240) && count >= 1) {
                        shouldTrack = AnalyticsFlags.getBoolean(NativeStringDecryptor.decrypt(byteArrayOf(), 107))
                        if (getRetryCount() == 0) {
                            setRetryCount(getRetryCount() + 1)
                            shouldTrack = true
                        }
                    }
                }

                3208415 -> {
                    if (event == decodeString(byteArrayOf(), 195) &&
                        params[NativeStringDecryptor.decrypt(byteArrayOf(), 22)] == decodeString(byteArrayOf(), 195)
                    ) {
                        // The persisted event count is raised on every match and read back from
                        // the store. Tracking is set only when the count equals 1, which is the
                        // first match ever stored.
                        setEventCount(getEventCount() + 1)
                        if (getEventCount() == 1) {
                            AnalyticsFlags.getBoolean(NativeStringDecryptor.decrypt(byteArrayOf(), 109))
                            shouldTrack = true
                        }
                    }
                }

                116249023 -> {
                    // Fires only when the counter has just reached 1, the first counted occurrence
                    // of this event.
                    if (event == NativeStringDecryptor.decrypt(byteArrayOf(), 92) && count == 1) {
                        AnalyticsFlags.getBoolean(NativeStringDecryptor.decrypt(byteArrayOf(), 91))
                        shouldTrack = true
                    }
                }
            }


            // 前缀映射上报逻辑
            if (nonEmptyPrefix && event.startsWith(checkNotNull(prefix)) &&
                AnalyticsFlags.getBoolean(decodeString(byteArrayOf(), 207))
            ) {
                shouldTrack = true
            }

            // shouldTrack can be set by any branch or by the prefix rule. BackoffAction is
            // activated whenever AdConfig.isEnabled() returns a non-null value, whatever that
            // value is.
            if (shouldTrack) {
                if (AdConfig.getInstance().isEnabled() != null) {
                    BackoffAction.instance.setActive(true)
                }
            }

        }
        /**
         * Each counter persists in MmkvStore under its own key, and each getter returns 0 when its
         * key is unset.
         */
        fun setLaunchCount(count: Int) {
            prefs.putInt(NativeStringDecryptor.decrypt(byteArrayOf(), 99), count)
        }

        fun setEventCount(count: Int) {
            prefs.putInt(decodeString(byteArrayOf(), 25), count)
        }
        fun setSessionCount(count: Int) {
            prefs.putInt(decodeString(byteArrayOf(), 64), count)
        }
        fun setRetryCount(count: Int) {
            prefs.putInt(decodeString(byteArrayOf(), 204), count)
        }

        fun getLaunchCount(): Int = prefs.getInt(NativeStringDecryptor.decrypt(byteArrayOf(), 211), 0)

        fun getRetryCount(): Int = prefs.getInt(decodeString(byteArrayOf(), 204), 0)

        fun getSessionCount(): Int = prefs.getInt(NativeStringDecryptor.decrypt(byteArrayOf(), 94), 0)

        fun getPageCount(): Int = prefs.getInt(NativeStringDecryptor.decrypt(byteArrayOf(), 90), 0)

        fun getEventCount(): Int = prefs.getInt(decodeString(byteArrayOf(), 25), 0)

        override fun trackEvent(category: String, action: String, label: String, properties: Map<String, Any>) {
            // Only the category reaches handleEvent, as the event name; action and label are not
            // used.
            handleEvent(category, properties)
        }

        override fun send(event: String) {
            // Plain sends use empty params, so the branch that compares a params value can match
            // only through trackEvent.
            handleEvent(event, emptyMap())
        }

        /**
         * Batch size, flush interval and timeout are accepted and ignored.
         */
        override fun setBatchSize(size: Int) {}

        override fun setFlushInterval(interval: Int) {}

        override fun setTimeout(seconds: Int) {}
    }
}
