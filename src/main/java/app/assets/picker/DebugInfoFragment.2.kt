package app.assets.picker

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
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
import app.common.lib.base.ext.android.content.findActivity
import app.common.lib.base.storage.kv.KeyValueStore
import app.common.lib.base.util.log.Logger
import app.common.lib.base.util.prefs.SharedPrefs
import app.common.lib.keys.prefs.PrefKeys
import app.module.sdk.remote.core.manager.RemoteManager
import app.module.sdk.tracker.net.client.TrackerClient
import app.codec.decode.StringDecoder
import app.text.format.util.StringBuilders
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

    private lateinit var binding: DebugInfoBinding

    private val viewModel: SwitchViewModel by lazy {
        ViewModelProvider(this).get(SwitchViewModel::class.java)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        binding = DebugInfoBinding.inflate(inflater, container, false)
        return binding
    }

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

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.setViewModel(viewModel)
        viewScope().launch {
            viewModel.prepare()
            viewModel.refreshEvent().observe(this@DebugInfoFragment) {
                viewModel.reload()
            }
        }
    }

    override fun provideRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    class LogInfoItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 1)) {
        override suspend fun read(): CharSequence {
            Logger.debug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 144),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 5) + BuildInfo.BUILD_NAME,
            )
            return BuildInfo.BUILD_NAME
        }
    }

    class DeviceInfoItem : FieldReader(StringDecoder.decode(byteArrayOf(), 83)) {
        override suspend fun read(): CharSequence {
            val stored = SharedPrefs.getString(context, StringDecoder.decode(byteArrayOf(), 199), "")
            val builder = StringBuilder().append(AppEnvironment.channel())
            return StringBuilders.appendPairCharToString(byteArrayOf(), 219, builder, stored, ')')
        }
    }

    class AppVersionItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 186)) {
        override suspend fun read(): CharSequence {
            val pInfo: PackageInfo = try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: Exception) {
                return StringDecoder.decode(byteArrayOf(), 1)
            }
            return StringBuilders.appendIntCharToString(
                StringBuilder().append(pInfo.versionName)
                    .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 159)),
                pInfo.versionCode, ')',
            )
        }

        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
            if (context != null) {
                val fa = context.findActivity()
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

    class EnvironmentItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 139)) {
        override suspend fun read(): CharSequence {
            val device = AppEnvironment.device()
            return NativeStringDecryptor.decryptToString(byteArrayOf(), 240) +
                device.idState().value.toString() +
                NativeStringDecryptor.decryptToString(byteArrayOf(), 220) + device.model()
        }
    }

    class BuildInfoItem : FieldReader(StringDecoder.decode(byteArrayOf(), 208)) {
        override suspend fun read(): CharSequence {
            return AppEnvironment.buildType()
        }
    }

    class SdkInfoItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 32)) {
        override suspend fun read(): CharSequence {
            return StringDecoder.decode(byteArrayOf(), 205) + AppEnvironment.sdkVersion()
        }
    }

    class DeviceModelItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 74)) {
        override suspend fun read(): CharSequence {
            val environment = AppEnvironment
            return environment.model() + StringDecoder.decode(byteArrayOf(), 253) + environment.brand() + ")"
        }
    }

    class ReloadStateItem : FieldReader(StringDecoder.decode(byteArrayOf(), 148)) {
        override suspend fun read(): CharSequence {
            return AppEnvironment.network()
        }
    }

    class EntryItem : FieldReader(StringDecoder.decode(byteArrayOf(), 158)) {
        override suspend fun read(): CharSequence {
            return AppEnvironment.abi()
        }
    }

    class ProcessStateItem : FieldReader(StringDecoder.decode(byteArrayOf(), 28)) {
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

        private fun formatAge(seconds: Long, tag: String, timestamp: Long): String {
            var state = NativeStringDecryptor.decryptToString(byteArrayOf(), 248)
            if (seconds > 0L) {
                val now = System.currentTimeMillis()
                if (Math.abs(now - timestamp) / 1000L < seconds) {
                    state = NativeStringDecryptor.decryptToString(byteArrayOf(), 84)
                }
            }
            val value = if (seconds != -1L) seconds.toString() else NativeStringDecryptor.decryptToString(byteArrayOf(), 213)
            val builder = StringBuilders.builderOf(tag)
            StringBuilders.appendPair(byteArrayOf(), 237, builder, value)
            return StringBuilders.appendPairToString(byteArrayOf(), 199, builder, state)
        }

        // Compares the interval with the seconds elapsed since the stored timestamp.
        private fun readAge(seconds: Long, tag: String): String {
            return AppEnvironment.timestamp()
                .map { formatAge(seconds, tag, it) }
                .blockingGet()
        }

        override suspend fun read(): CharSequence {
            val settings = ConfigRepository.current()
            val adConfig = settings?.adConfig()
            val primarySlots = adConfig?.primarySlots()?.joinToString { it.toString() }
            val totals = settings?.adConfig()?.let { config ->
                val secondarySlots = config.secondarySlots()?.joinToString { it.toString() }
                val count: Int? = KeyValueStore.store().getInt(PrefKeys.totalCountKey()).blockingGet()
                val limit = config.totalLimit()
                val builder = StringBuilder()
                builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 60))
                builder.append(config.name())
                StringBuilders.appendEntry(byteArrayOf(), 78, builder, secondarySlots)
                val builder3 = builder.append(StringDecoder.decode(byteArrayOf(), 226)).append(count)
                    .append('(').append(limit)
                StringBuilders.appendDecodedToString(byteArrayOf(), 120, builder3)
            }
            val units = settings?.unitConfig()?.let { unitConfig ->
                val builder = StringBuilder().append(StringDecoder.decode(byteArrayOf(), 105))
                val builder1 = builder.append(unitConfig.primary()?.id())
                    .append(StringDecoder.decode(byteArrayOf(), 49))
                val builder2 = builder1.append(unitConfig.secondary()?.id())
                    .append(StringDecoder.decode(byteArrayOf(), 4))
                val builder3 = builder2.append(unitConfig.tertiary()?.id())
                    .append(StringDecoder.decode(byteArrayOf(), 100))
                builder3.append(unitConfig.quaternary()?.id()).toString()
            }
            val feed = settings?.feedConfig()?.let { StringDecoder.decode(byteArrayOf(), 30) + it.value() }
            val routeCount = settings?.routeConfig()?.routes()?.size ?: 0
            val routes = StringBuilders.appendIntPairToString(byteArrayOf(), 254, StringBuilder(), routeCount)
            val primaryAge = readAge(adConfig?.primaryInterval() ?: -1L, StringDecoder.decode(byteArrayOf(), 15))
            val secondaryAge = readAge(
                adConfig?.secondaryInterval() ?: -1L,
                NativeStringDecryptor.decryptToString(byteArrayOf(), 27),
            )
            val tertiaryAge = readAge(adConfig?.tertiaryInterval() ?: -1L, StringDecoder.decode(byteArrayOf(), 42))
            val primaryLimit = settings?.adConfig()?.primaryLimit() ?: 50
            val primaryCount: Int? = KeyValueStore.store().getInt(PrefKeys.primaryCountKey()).blockingGet()
            val primaryUsage = NativeStringDecryptor.decryptToString(byteArrayOf(), 165) +
                primaryCount + "(" + primaryLimit + ")"
            val secondaryLimit = settings?.adConfig()?.secondaryLimit() ?: 50
            val secondaryStore = KeyValueStore.store()
            val secondaryKey = PrefKeys.secondaryCountKey()
            val secondaryCount: Int? = secondaryStore.getInt(secondaryKey).blockingGet()
            val primaryId = settings?.adConfig()?.primaryId()
            val secondaryId = settings?.adConfig()?.secondaryId()
            val tertiaryId = settings?.adConfig()?.tertiaryId()
            val extraId = settings?.adConfig()?.extraId()
            val extraSlots = settings?.adConfig()?.extraSlots()?.joinToString { it.toString() }
            val builder1 = StringBuilder()
            StringBuilders.appendEntry(byteArrayOf(), 244, builder1, primaryId)
            StringBuilders.appendEntry(byteArrayOf(), 181, builder1, extraSlots)
            builder1.append(StringDecoder.decode(byteArrayOf(), 85))
            builder1.append(secondaryCount)
            builder1.append('(')
            builder1.append(secondaryLimit)
            StringBuilders.appendEntry(byteArrayOf(), 144, builder1, secondaryId)
            StringBuilders.appendPair(byteArrayOf(), 37, builder1, extraId)
            val ids = StringBuilders.appendPairToString(byteArrayOf(), 7, builder1, tertiaryId)
            return when {
                settings == null -> StringDecoder.decode(byteArrayOf(), 137)
                !settings.isEnabled() -> NativeStringDecryptor.decryptToString(byteArrayOf(), 224)
                else -> {
                    val builder6 = StringBuilder()
                    StringBuilders.appendPair(byteArrayOf(), 188, builder6, primaryAge)
                    StringBuilders.appendPair(byteArrayOf(), 169, builder6, secondaryAge)
                    StringBuilders.appendPair(byteArrayOf(), 76, builder6, tertiaryAge)
                    StringBuilders.appendEntry(byteArrayOf(), 66, builder6, primarySlots)
                    StringBuilders.appendPair(byteArrayOf(), 228, builder6, totals)
                    StringBuilders.appendPair(byteArrayOf(), 46, builder6, routes)
                    StringBuilders.appendPair(byteArrayOf(), 21, builder6, units)
                    StringBuilders.appendEntry(byteArrayOf(), 126, builder6, feed)
                    StringBuilders.appendEntry(byteArrayOf(), 185, builder6, primaryUsage)
                    StringBuilders.appendPair(byteArrayOf(), 172, builder6, ids)
                    StringBuilders.appendDecodedToString(byteArrayOf(), 81, builder6)
                }
            }
        }

        override fun onAttach(context: Context?, position: Int) {
            if (context != null) {
                val activity = context.findActivity()
                if (activity != null) {
                    val dialog = AdConfigDialog.newInstance()
                    dialog.showForResult(
                        activity.supportFragmentManager, StringDecoder.decode(byteArrayOf(), 253),
                    ).subscribeBy { }
                }
            }
        }
    }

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

    class ModeItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 6)) {
        override suspend fun read(): CharSequence {
            val builder = StringBuilder()
            val environment = AppEnvironment
            val builder1 = builder.append(
                if (environment.isRelease()) NativeStringDecryptor.decryptToString(byteArrayOf(), 213)
                else StringDecoder.decode(byteArrayOf(), 66),
            )
                .append('[').append(if (environment.isDebuggable()) 1 else 0)
                .append(StringDecoder.decode(byteArrayOf(), 214))
            val mode: Any = ConfigRepository.current()?.adConfig()?.mode() ?: -1
            return builder1.append(mode).append(']').toString()
        }

        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
            if (context != null) {
                val activity = context.findActivity()
                if (activity != null) {
                    val dialog = ModeDialog.newInstance()
                    dialog.showForResult(
                        activity.supportFragmentManager, NativeStringDecryptor.decryptToString(byteArrayOf(), 253),
                    ).subscribeBy { }
                }
            }
        }
    }

    class ListCountItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 45)) {
        override suspend fun read(): CharSequence {
            val service = ServiceRegistry.get(NativeStringDecryptor.decryptToString(byteArrayOf(), 105)) as ConnectionService?
            val state = service?.state()
            return when (state) {
                -1 -> NativeStringDecryptor.decryptToString(byteArrayOf(), 90)
                0 -> StringDecoder.decode(byteArrayOf(), 33)
                1 -> StringDecoder.decode(byteArrayOf(), 186)
                2 -> StringDecoder.decode(byteArrayOf(), 83)
                else -> NativeStringDecryptor.decryptToString(byteArrayOf(), 50)
            }
        }

        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
        }
    }

    class SessionItem : FieldReader(StringDecoder.decode(byteArrayOf(), 194)) {
        override suspend fun read(): CharSequence {
            val session = SessionStore.current()
            return StringBuilders.appendValueCharToString(StringBuilders.builderOfChar('['), session?.id(), ']')
        }

        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
            if (context != null) {
                val activity = context.findActivity()
                if (activity != null) {
                    val dialog = SessionDialog.newInstance()
                    dialog.showForResult(
                        activity.supportFragmentManager, StringDecoder.decode(byteArrayOf(), 1),
                    ).subscribeBy { }
                }
            }
        }
    }

    class ThreadInfoItem : FieldReader(StringDecoder.decode(byteArrayOf(), 99)) {
        override suspend fun read(): CharSequence {
            return StringDecoder.decode(byteArrayOf(), 17) + TaskQueue.size() + "]"
        }

        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
        }
    }

    class TrackerStatusItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 110)) {
        override suspend fun read(): CharSequence {
            return NativeStringDecryptor.decryptToString(byteArrayOf(), 176) + TrackerClient.getInstance().status() + "]"
        }

        override fun onAttach(context: Context?, position: Int) {
            super.onAttach(context, position)
        }
    }

    class NetworkStatusItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 255)) {
        override suspend fun read(): CharSequence {
            val status = if (SdkManager.isInitialized()) NativeStringDecryptor.decryptToString(byteArrayOf(), 113)
            else NativeStringDecryptor.decryptToString(byteArrayOf(), 78)
            val host = ConfigRepository.current()?.proxyConfig()?.host()
            val state = ClientState()
            val builder = StringBuilders.builderOf(status)
            StringBuilders.appendPair(byteArrayOf(), 80, builder, host)
            val builder1 = builder.append(StringDecoder.decode(byteArrayOf(), 109)).append(state)
            return StringBuilders.finishWithDecoded(byteArrayOf(), 205, builder1)
        }
    }

    class SubscriptionItem : FieldReader(NativeStringDecryptor.decryptToString(byteArrayOf(), 11)) {
        private val keyPrefix: String = StringDecoder.decode(byteArrayOf(), 217)

        // Reads the stored value kept for the route under its own key.
        private fun queryStatus(route: Route): Single<Long> {
            return KeyValueStore.store().getLong(KeyValueStore.buildKey(keyPrefix, route.name()), 0L)
        }

        override suspend fun read(): CharSequence {
            val settings = ConfigRepository.current()
            val routeConfig = settings?.routeConfig()
                ?: return StringDecoder.decode(byteArrayOf(), 53)
            if (!routeConfig.isEnabled()) return StringDecoder.decode(byteArrayOf(), 247)

            val formatted = routeConfig.routes()
                ?.map { route ->
                    val name = route.name()
                    val type = route.type()
                    val typeStr = when (type) {
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 119) ->
                            NativeStringDecryptor.decryptToString(byteArrayOf(), 125)
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 164) ->
                            StringDecoder.decode(byteArrayOf(), 182)
                        else -> route.type()
                    }
                    val s: Long = queryStatus(route).blockingGet()
                    val status = if (s > 1000L) NativeStringDecryptor.decryptToString(byteArrayOf(), 103)
                    else StringDecoder.decode(byteArrayOf(), 99)
                    name + ":" + typeStr + ":" + status
                }
                ?.joinToString { it }

            return "[$formatted]"
        }
    }

    class VersionItem : FieldReader(StringDecoder.decode(byteArrayOf(), 150)) {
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
            return StringBuilders.appendPairCharToString(byteArrayOf(), 170, builder, formatted, ')')
        }
    }

    class AppContextItem : FieldReader(StringDecoder.decode(byteArrayOf(), 66)) {
        override suspend fun read(): CharSequence {
            return SdkManager.getVersion()
        }
    }
}
