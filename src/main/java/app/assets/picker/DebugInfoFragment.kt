/*
 * Builds a debug screen of diagnostic rows. buildItems creates FieldReader subclasses, each
 * constructed with a decoded string, and each has a suspend read() that formats one value taken
 * from the app environment, remote config, stored counters, services or the session. Some rows
 * override onAttach to open a dialog on the activity found from the context. onActivityCreated
 * binds SwitchViewModel to the layout, then in viewScope prepares it and reloads it on every
 * refresh event. The lateinit binding is set only in onCreateViewBinding, so that must run before
 * provideRecyclerView or onActivityCreated read it.
 */
package app.assets.picker

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ad.config.RemoteConfig.ConfigItem
import app.build.info.config.gen.BuildInfo
import app.client.core.feature.AppEnvironment
import app.client.core.feature.config.ConfigRepository
import app.client.core.feature.config.model.ClientState
import app.client.core.feature.config.model.Route
import app.client.core.feature.databinding.DebugInfoBinding
import app.assets.picker.BaseFragment.FieldReader
import app.assets.picker.BaseFragment.InfoItem
import app.client.core.feature.session.store.SessionStore
import app.client.core.feature.tasks.queue.TaskQueue
import app.client.core.service.ServiceRegistry
import app.client.core.service.connection.ConnectionService
import app.binding.layout.SdkManager
import app.nav.fragment.findActivity
import app.data.dao.CacheStore
import app.settings2.Settings2 as Logger
import app.login.prefs.PrefsFacade
import app.common.lib.keys.prefs.PrefKeys
import app.module.sdk.remote.core.manager.RemoteManager
import app.analytics.sink.AppManager as TrackerClient
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Lists diagnostic values of the app, its remote configuration and the device.
 */
class DebugInfoFragment : BaseFragment() {

    /**
     * Assigned only in onCreateViewBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DebugInfoBinding

    /**
     * Created on first access through a ViewModelProvider scoped to this fragment, so the same
     * instance is returned for the fragment's ViewModelStore across configuration changes.
     */
    private val viewModel: SwitchViewModel by lazy {
        ViewModelProvider(this).get(SwitchViewModel::class.java)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        binding = DebugInfoBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Adds 21 rows in a fixed order; 16 is only the initial capacity, and the ArrayList grows to
     * hold them all.
     */
    override suspend fun buildItems(): ArrayList<InfoItem> {
        val list = ArrayList<InfoItem>(16)
        addItem(list, LogInfoItem())
        addItem(list, DeviceInfoItem())
        addItem(list, EnvironmentItem())
        addItem(list, AppVersionItem())
        addItem(list, BuildInfoItem())
        addItem(list, SdkInfoItem())
        addItem(list, EntryItem())
        addItem(list, DeviceModelItem())
        addItem(list, ReloadStateItem())
        addItem(list, ProcessStateItem())
        addItem(list, ConnectionTypeItem())
        addItem(list, DebugFlagItem())
        addItem(list, ModeItem())
        addItem(list, ListCountItem())
        addItem(list, ThreadInfoItem())
        addItem(list, TrackerStatusItem())
        addItem(list, VersionItem())
        addItem(list, NetworkStatusItem())
        addItem(list, SubscriptionItem())
        addItem(list, AppContextItem())
        addItem(list, SessionItem())
        return list
    }

    /**
     * The binding gets the view model before the coroutine starts; prepare() finishes before the
     * observer is registered, so refresh events only trigger reload() after preparation, and the
     * observer is tied to this fragment's lifecycle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.setViewModel(viewModel)
        viewScope.launch {
            viewModel.prepare()
            viewModel.refreshEvent().observe(this@DebugInfoFragment) {
                viewModel.reload()
            }
        }
    }

    override fun provideRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    /**
     * Logs the build name under a decoded tag and message prefix, then shows the same build name
     * as the row value.
     */
    class LogInfoItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 1)) {
        override suspend fun read(): CharSequence {
            Logger.debug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 144),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 5) + BuildInfo.BUILD_NAME,
            )
            return BuildInfo.BUILD_NAME
        }
    }

    /**
     * Shows the channel, a decoded separator, the stored preference and a closing ')'; when the
     * preference key is absent the stored part is empty.
     */
    class DeviceInfoItem : FieldReader(decodeString(byteArrayOf(), 83)) {
        override suspend fun read(): CharSequence {
            val stored = PrefsFacade.getString(decodeString(byteArrayOf(), 199), "")
            val builder = StringBuilder().append(AppEnvironment.channel())
            return builder.append(decodeString(byteArrayOf(), 219)).append(stored).append(')').toString()
        }
    }

    /**
     * Shows versionName, a decoded separator, versionCode and ')'; if getPackageInfo throws any
     * exception, read returns a decoded fallback string instead.
     */
    class AppVersionItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 186)) {
        override suspend fun read(): CharSequence {
            val pInfo: PackageInfo = try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: Exception) {
                return decodeString(byteArrayOf(), 1)
            }
            return StringBuilder().append(pInfo.versionName)
                    .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 159)).append(pInfo.versionCode).append(')').toString()
        }

        /**
         * After the base handling, opens DebugInfoBindingDialog only when the context is non-null
         * and resolves to an activity; the dialog result is subscribed to with an empty handler,
         * so it has no effect here.
         */
        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
            if (context != null) {
                val fa = findActivity(context)
                if (fa != null) {
                    val dialog = DebugInfoBindingDialog.newInstance()
                    dialog.showForResult(
                        fa.supportFragmentManager, NativeStringDecryptor.decryptToString(byteArrayOf(), 87),
                    ).subscribeBy {
                    }
                }
            }
        }
    }

    /**
     * Joins decoded labels with the device's id-state value and its model into one line.
     */
    class EnvironmentItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 139)) {
        override suspend fun read(): CharSequence {
            val device = AppEnvironment.device()
            return NativeStringDecryptor.decryptToString(byteArrayOf(), 240) +
                device.idState().value.toString() +
                NativeStringDecryptor.decryptToString(byteArrayOf(), 220) + device.model()
        }
    }

    /**
     * Shows the build type from AppEnvironment unchanged.
     */
    class BuildInfoItem : FieldReader(decodeString(byteArrayOf(), 208)) {
        override suspend fun read(): CharSequence {
            return AppEnvironment.buildType()
        }
    }

    /**
     * Prefixes the SDK version with a decoded label.
     */
    class SdkInfoItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 32)) {
        override suspend fun read(): CharSequence {
            return decodeString(byteArrayOf(), 205) + AppEnvironment.sdkVersion()
        }
    }

    /**
     * Shows the model followed by a decoded separator, the brand and ')'.
     */
    class DeviceModelItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 74)) {
        override suspend fun read(): CharSequence {
            val environment = AppEnvironment
            return environment.model() + decodeString(byteArrayOf(), 253) + environment.brand() + ")"
        }
    }

    /**
     * Shows the network value from AppEnvironment unchanged.
     */
    class ReloadStateItem : FieldReader(decodeString(byteArrayOf(), 148)) {
        override suspend fun read(): CharSequence {
            return AppEnvironment.network()
        }
    }

    /**
     * Shows the ABI value from AppEnvironment unchanged.
     */
    class EntryItem : FieldReader(decodeString(byteArrayOf(), 158)) {
        override suspend fun read(): CharSequence {
            return AppEnvironment.abi()
        }
    }

    /**
     * Picks one of three results: a decoded string when there is no current config, another when
     * it has no entries, otherwise a prefix, the entry count and ']'; for example 3 entries give
     * the prefix followed by "3]".
     */
    class ProcessStateItem : FieldReader(decodeString(byteArrayOf(), 28)) {
        override suspend fun read(): CharSequence {
            val config = RemoteManager.getInstance().currentConfig()
            return when {
                config == null -> NativeStringDecryptor.decryptToString(byteArrayOf(), 40)
                config.entries().isEmpty() -> NativeStringDecryptor.decryptToString(byteArrayOf(), 187)
                else -> NativeStringDecryptor.decryptToString(byteArrayOf(), 56) + config.entries().size + "]"
            }
        }
    }

    class ConnectionTypeItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 176)) {

        /**
         * The state starts as a default decoded word and switches to a second one only when
         * seconds is positive and the whole seconds since timestamp, taken as an absolute value so
         * future timestamps count too, are below it. For example, seconds 60 with a timestamp
         * 30_000 ms old gives 30 < 60, so the state switches; 59_999 ms truncates to 59. A value
         * of -1 shows a decoded placeholder instead of the number; 0 is printed as "0" and keeps
         * the default state.
         */
        private fun formatAge(seconds: Long, tag: String, timestamp: Long): String {
            var state = NativeStringDecryptor.decryptToString(byteArrayOf(), 248)
            if (seconds > 0L) {
                val now = System.currentTimeMillis()
                if (Math.abs(now - timestamp) / 1000L < seconds) {
                    state = NativeStringDecryptor.decryptToString(byteArrayOf(), 84)
                }
            }
            val value = if (seconds != -1L) seconds.toString() else NativeStringDecryptor.decryptToString(byteArrayOf(), 213)
            val builder = StringBuilder().append(tag)
            builder.append(decodeString(byteArrayOf(), 237)).append(value)
            return builder.append(decodeString(byteArrayOf(), 199)).append(state).toString()
        }

        // Compares the interval with the seconds elapsed since the stored timestamp.
        private fun readAge(seconds: Long, tag: String): String {
            // blockingGet blocks the calling thread until the timestamp Single emits, and an error
            // from it is thrown out of read().
            return AppEnvironment.timestamp()
                .map { formatAge(seconds, tag, it) }
                .blockingGet()
        }

        /**
         * Every part is built before settings is checked, so the stored counters are read even
         * when the result ends up being one of the two short strings. Nullable values appended to
         * a StringBuilder appear as the text "null".
         */
        override suspend fun read(): CharSequence {
            val settings = ConfigRepository.current()
            val adConfig = settings?.adConfig()
            // joinToString uses its default ", " separator; the result is null when there is no ad
            // config or no primary slots.
            val primarySlots = adConfig?.primarySlots()?.joinToString { it.toString() }
            // Built only when an ad config exists; otherwise totals stays null and shows as "null"
            // in the final text.
            val totals = settings?.adConfig()?.let { config ->
                val secondarySlots = config.secondarySlots()?.joinToString { it.toString() }
                // A missing stored count comes back as a null Int and is appended as "null".
                val count: Int? = CacheStore.rxStore.getIntRx(PrefKeys.totalCountKey()).blockingGet()
                val limit = config.totalLimit()
                val builder = StringBuilder()
                builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 60))
                builder.append(config.name())
                builder.append(decodeString(byteArrayOf(), 78)).append(secondarySlots)
                val builder3 = builder.append(decodeString(byteArrayOf(), 226)).append(count)
                    .append('(').append(limit)
                builder3.append(decodeString(byteArrayOf(), 120)).toString()
            }
            // Joins the four unit ids with decoded separators; any missing unit shows as "null" in
            // its place.
            val units = settings?.unitConfig()?.let { unitConfig ->
                val builder = StringBuilder().append(decodeString(byteArrayOf(), 105))
                val builder1 = builder.append(unitConfig.primary()?.id())
                    .append(decodeString(byteArrayOf(), 49))
                val builder2 = builder1.append(unitConfig.secondary()?.id())
                    .append(decodeString(byteArrayOf(), 4))
                val builder3 = builder2.append(unitConfig.tertiary()?.id())
                    .append(decodeString(byteArrayOf(), 100))
                builder3.append(unitConfig.quaternary()?.id()).toString()
            }
            val feed = settings?.feedConfig()?.let { decodeString(byteArrayOf(), 30) + it.value() }
            // Falls back to 0 when the settings, route config or route list is missing.
            val routeCount = settings?.routeConfig()?.routes()?.size ?: 0
            val routes = StringBuilder().append(decodeString(byteArrayOf(), 254)).append(routeCount).toString()
            // A missing interval defaults to -1, so formatAge prints its placeholder and keeps the
            // default state.
            val primaryAge = readAge(adConfig?.primaryInterval() ?: -1L, decodeString(byteArrayOf(), 15))
            val secondaryAge = readAge(
                adConfig?.secondaryInterval() ?: -1L,
                NativeStringDecryptor.decryptToString(byteArrayOf(), 27),
            )
            val tertiaryAge = readAge(adConfig?.tertiaryInterval() ?: -1L, decodeString(byteArrayOf(), 42))
            // Both usage limits default to 50 when there is no ad config.
            val primaryLimit = settings?.adConfig()?.primaryLimit() ?: 50
            val primaryCount: Int? = CacheStore.rxStore.getIntRx(PrefKeys.primaryCountKey()).blockingGet()
            val primaryUsage = NativeStringDecryptor.decryptToString(byteArrayOf(), 165) +
                primaryCount + "(" + primaryLimit + ")"
            val secondaryLimit = settings?.adConfig()?.secondaryLimit() ?: 50
            val secondaryStore = CacheStore.rxStore
            val secondaryKey = PrefKeys.secondaryCountKey()
            val secondaryCount: Int? = secondaryStore.getIntRx(secondaryKey).blockingGet()
            val primaryId = settings?.adConfig()?.primaryId()
            val secondaryId = settings?.adConfig()?.secondaryId()
            val tertiaryId = settings?.adConfig()?.tertiaryId()
            val extraId = settings?.adConfig()?.extraId()
            val extraSlots = settings?.adConfig()?.extraSlots()?.joinToString { it.toString() }
            val builder1 = StringBuilder()
            builder1.append(decodeString(byteArrayOf(), 244)).append(primaryId)
            builder1.append(decodeString(byteArrayOf(), 181)).append(extraSlots)
            builder1.append(decodeString(byteArrayOf(), 85))
            builder1.append(secondaryCount)
            builder1.append('(')
            builder1.append(secondaryLimit)
            builder1.append(decodeString(byteArrayOf(), 144)).append(secondaryId)
            builder1.append(decodeString(byteArrayOf(), 37)).append(extraId)
            val ids = builder1.append(decodeString(byteArrayOf(), 7)).append(tertiaryId).toString()
            // Null settings and disabled settings each return a fixed decoded string; only enabled
            // settings show the assembled details, joined with decoded separators and closed by a
            // decoded suffix.
            return when {
                settings == null -> decodeString(byteArrayOf(), 137)
                !settings.isEnabled() -> NativeStringDecryptor.decryptToString(byteArrayOf(), 224)
                else -> {
                    val builder6 = StringBuilder()
                    builder6.append(decodeString(byteArrayOf(), 188)).append(primaryAge)
                    builder6.append(decodeString(byteArrayOf(), 169)).append(secondaryAge)
                    builder6.append(decodeString(byteArrayOf(), 76)).append(tertiaryAge)
                    builder6.append(decodeString(byteArrayOf(), 66)).append(primarySlots)
                    builder6.append(decodeString(byteArrayOf(), 228)).append(totals)
                    builder6.append(decodeString(byteArrayOf(), 46)).append(routes)
                    builder6.append(decodeString(byteArrayOf(), 21)).append(units)
                    builder6.append(decodeString(byteArrayOf(), 126)).append(feed)
                    builder6.append(decodeString(byteArrayOf(), 185)).append(primaryUsage)
                    builder6.append(decodeString(byteArrayOf(), 172)).append(ids)
                    builder6.append(decodeString(byteArrayOf(), 81)).toString()
                }
            }
        }

        /**
         * Opens AdConfigDialog when the context resolves to an activity; this override does not
         * call super.onAttach, and the dialog result is ignored.
         */
        override fun onAttach(context: Context?, position: Int) {
            if (context != null) {
                val activity = findActivity(context)
                if (activity != null) {
                    val dialog = AdConfigDialog.newInstance()
                    dialog.showForResult(
                        activity.supportFragmentManager, decodeString(byteArrayOf(), 253),
                    ).subscribeBy { }
                }
            }
        }
    }

    /**
     * Returns a decoded string when the task list is null or empty; otherwise a prefix, the list
     * size and ']'.
     */
    class DebugFlagItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 112)) {
        override suspend fun read(): CharSequence {
            val settings = ConfigRepository.current()
            val list = settings?.tasks()
            if (list.isNullOrEmpty()) {
                return NativeStringDecryptor.decryptToString(byteArrayOf(), 90)
            }
            return NativeStringDecryptor.decryptToString(byteArrayOf(), 81) + list.size + "]"
        }
    }

    /**
     * Shows one of two decoded words chosen by isRelease, then '[', 1 or 0 for isDebuggable, a
     * separator, the ad mode and ']'. For example, a debuggable build with no ad config ends with
     * the separator, "-1" and ']'.
     */
    class ModeItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 6)) {
        override suspend fun read(): CharSequence {
            val builder = StringBuilder()
            val environment = AppEnvironment
            val builder1 = builder.append(
                if (environment.isRelease()) NativeStringDecryptor.decryptToString(byteArrayOf(), 213)
                else decodeString(byteArrayOf(), 66),
            )
                .append('[').append(if (environment.isDebuggable()) 1 else 0)
                .append(decodeString(byteArrayOf(), 214))
            // Typed as Any so that either the config's mode or the Int fallback -1 can be
            // appended.
            val mode: Any = ConfigRepository.current()?.adConfig()?.mode() ?: -1
            return builder1.append(mode).append(']').toString()
        }

        /**
         * After the base handling, opens ModeDialog when the context resolves to an activity; its
         * result is ignored.
         */
        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
            if (context != null) {
                val activity = findActivity(context)
                if (activity != null) {
                    val dialog = ModeDialog.newInstance()
                    dialog.showForResult(
                        activity.supportFragmentManager, NativeStringDecryptor.decryptToString(byteArrayOf(), 253),
                    ).subscribeBy { }
                }
            }
        }
    }

    /**
     * The registry lookup is cast to ConnectionService?, so a null lookup gives a null state,
     * which falls into the else branch. States -1, 0, 1 and 2 each map to their own decoded
     * string, and any other value uses the fallback.
     */
    class ListCountItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 45)) {
        override suspend fun read(): CharSequence {
            val service = ServiceRegistry.get(NativeStringDecryptor.decryptToString(byteArrayOf(), 105)) as ConnectionService?
            val state = service?.state()
            return when (state) {
                -1 -> NativeStringDecryptor.decryptToString(byteArrayOf(), 90)
                0 -> decodeString(byteArrayOf(), 33)
                1 -> decodeString(byteArrayOf(), 186)
                2 -> decodeString(byteArrayOf(), 83)
                else -> NativeStringDecryptor.decryptToString(byteArrayOf(), 50)
            }
        }

        /**
         * Only forwards to the base implementation.
         */
        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
        }
    }

    /**
     * Shows the session id in brackets; when there is no current session the text is "[null]".
     */
    class SessionItem : FieldReader(decodeString(byteArrayOf(), 194)) {
        override suspend fun read(): CharSequence {
            val session = SessionStore.current()
            return StringBuilder().append('[').append(session?.id()).append(']').toString()
        }

        /**
         * After the base handling, opens SessionDialog when the context resolves to an activity;
         * its result is ignored.
         */
        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
            if (context != null) {
                val activity = findActivity(context)
                if (activity != null) {
                    val dialog = SessionDialog.newInstance()
                    dialog.showForResult(
                        activity.supportFragmentManager, decodeString(byteArrayOf(), 1),
                    ).subscribeBy { }
                }
            }
        }
    }

    /**
     * Shows the TaskQueue size after a decoded prefix, closed by ']'.
     */
    class ThreadInfoItem : FieldReader(decodeString(byteArrayOf(), 99)) {
        override suspend fun read(): CharSequence {
            return decodeString(byteArrayOf(), 17) + TaskQueue.size() + "]"
        }

        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
        }
    }

    /**
     * Appends the tracker's session flag as "true" or "false" between a decoded prefix and ']'.
     */
    class TrackerStatusItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 110)) {
        override suspend fun read(): CharSequence {
            return NativeStringDecryptor.decryptToString(byteArrayOf(), 176) + TrackerClient.getInstance().isSessionActive() + "]"
        }

        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
        }
    }

    /**
     * Combines a decoded word chosen by SdkManager.isInitialized, the proxy host (shown as "null"
     * when absent) and the string form of a ClientState created on every read.
     */
    class NetworkStatusItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 255)) {
        override suspend fun read(): CharSequence {
            val status = if (SdkManager.isInitialized()) NativeStringDecryptor.decryptToString(byteArrayOf(), 113)
            else NativeStringDecryptor.decryptToString(byteArrayOf(), 78)
            val host = ConfigRepository.current()?.proxyConfig()?.host()
            val state = ClientState()
            val builder = StringBuilder().append(status)
            builder.append(decodeString(byteArrayOf(), 80)).append(host)
            val builder1 = builder.append(decodeString(byteArrayOf(), 109)).append(state)
            return builder1.append(decodeString(byteArrayOf(), 205)).toString()
        }
    }

    class SubscriptionItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 11)) {
        /**
         * Decoded once per instance and combined with each route name to form that route's storage
         * key.
         */
        private val keyPrefix: String = decodeString(byteArrayOf(), 217)

        // Reads the stored value kept for the route under its own key.
        private fun queryStatus(route: Route): Single<Long> {
            // The stored value defaults to 0 when the key is absent.
            return CacheStore.rxStore.getLongRx(CacheStore.buildKey(keyPrefix, route.name()), 0L)
        }

        /**
         * A missing route config and a disabled one each return a fixed decoded string. Otherwise
         * each route becomes name:type:status, and the routes are joined with ", " inside
         * brackets; a null route list gives "[null]". Each route's stored value is read with a
         * blocking call, one after another.
         */
        override suspend fun read(): CharSequence {
            val settings = ConfigRepository.current()
            val routeConfig = settings?.routeConfig()
                ?: return decodeString(byteArrayOf(), 53)
            if (!routeConfig.isEnabled()) return decodeString(byteArrayOf(), 247)

            val formatted = routeConfig.routes()
                ?.map { route ->
                    val name = route.name()
                    val type = route.type()
                    // Two decoded type values are replaced by decoded display names; any other
                    // type is shown as it is.
                    val typeStr = when (type) {
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 119) ->
                            NativeStringDecryptor.decryptToString(byteArrayOf(), 125)
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 164) ->
                            decodeString(byteArrayOf(), 182)
                        else -> route.type()
                    }
                    val s: Long = queryStatus(route).blockingGet()
                    // The comparison is strict: a stored 1500 selects the first string, while 1000
                    // or the default 0 selects the second.
                    val status = if (s > 1000L) NativeStringDecryptor.decryptToString(byteArrayOf(), 103)
                    else decodeString(byteArrayOf(), 99)
                    name + ":" + typeStr + ":" + status
                }
                ?.joinToString { it }

            return "[$formatted]"
        }
    }

    /**
     * Formats the environment timestamp with a decoded pattern in the default locale; any
     * exception, from the blocking read or from the pattern, leaves the date empty. The result is
     * the update summary, a decoded separator, the date and ')'.
     */
    class VersionItem : FieldReader(decodeString(byteArrayOf(), 150)) {
        override suspend fun read(): CharSequence {
            val formatted: String = try {
                val time: Long = AppEnvironment.timestamp().blockingGet()
                val pattern = NativeStringDecryptor.decryptToString(byteArrayOf(), 66)
                val sdf = SimpleDateFormat(pattern)
                sdf.format(Date(time))
            } catch (e: Exception) {
                ""
            }
            val builder = StringBuilder().append(UpdateInfo.summary())
            return builder.append(decodeString(byteArrayOf(), 170)).append(formatted).append(')').toString()
        }
    }

    /**
     * Shows the SDK app version, or an empty string when it is null.
     */
    class AppContextItem : FieldReader(decodeString(byteArrayOf(), 66)) {
        override suspend fun read(): CharSequence {
            return SdkManager.getAppVersion().orEmpty()
        }
    }


    /**
     * Formats a config item as key, a colon, then label; for example key "a" and label "b" give
     * "a:b".
     */
    object EntryFormatter: Function1<ConfigItem, CharSequence> {
        override fun invoke(it: ConfigItem): CharSequence = run {
            "${it.key}:${it.label}"
        }
    }

    /**
     * Produces the same "key:label" text as EntryFormatter.
     */
    object EntryLabelFormatter: Function1<ConfigItem, CharSequence> {
        override fun invoke(it: ConfigItem): CharSequence = run {
            "${it.key}:${it.label}"
        }
    }

    // 空操作回调
    object IntNoOpCallbackB: (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }

    /**
     * Produces the same "key:label" text as EntryFormatter.
     */
    object EntryTextFormatter: Function1<ConfigItem, CharSequence> {
        override fun invoke(it: ConfigItem): CharSequence = run {
            "${it.key}:${it.label}"
        }
    }

    // 空操作回调
    object IntNoOpCallbackC: (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }

    /**
     * Returns the input string unchanged.
     */
    object StringIdentityFormatter: Function1<String, CharSequence> {
        override fun invoke(it: String): CharSequence = it
    }

    // 空操作回调
    object IntNoOpCallbackD: (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }

    // 空操作回调
    object IntNoOpCallbackE: (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }
}
