package standin

import android.content.Context
import android.os.Looper
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import ad.rid.config.SessionController as SlotSessions
import ads.core.loader.RequestConfig
import app.ads.model.RecordSet
import app.codec.decode.decodeString
import app.network.response.Response2
import app.session.AdConfig
import com.jra.crypto.NativeStringDecryptor
import com.google.gson.Gson
import com.sirenroomps.player.App
import ad.config.model.AdConfig as SlotConfig
import ad.config.model.ResultProvider

/**
 * The app as a host that hands the ad engine its slot config at its start, through the host policy
 * (AdConfig.setCurrentPolicy): the rid-config API's address is a hidden text. [slots] is the config's JSON.
 */
class SlotApp : App() {
    private val started = CountDownLatch(1)

    // the host answers once the start is over, as a fetch from a server does: the engine, which the start starts,
    // then finds each network's registry that the start registers
    override fun attachBaseContext(base: Context?) {
        AdConfig.getInstance().setCurrentPolicy(ResultProvider {
            started.await(30, TimeUnit.SECONDS)
            Result.success(Gson().fromJson(slots, SlotConfig::class.java))
        })
        super.attachBaseContext(base)
    }

    // the host's answer to the ad request config (the tree's default app info answers none: no splash ad)
    override fun onCreate() {
        super.onCreate()
        RequestConfig.getInstance().resultLiveData.value = Response2.of(RecordSet(emptyList()))
        started.countDown()
    }

    companion object {
        private val gdt = NativeStringDecryptor.decryptToString(byteArrayOf(), 39)
        private val csj = decodeString(byteArrayOf(), 68)

        private val interstitial = NativeStringDecryptor.decryptToString(byteArrayOf(), 160)

        /** A space whose CSJ rid comes before its GDT rid; one whose only network (Kuaishou) is never started. */
        const val WATERFALL = "waterfall"
        const val SILENT = "silent"

        /**
         * The slot config: each placement the screens ask for (the splash, the return to the app, the ad module's
         * endpoint, the browser's banner) with rids of the GDT stand-in.
         */
        val slots = "{" + listOf(
            space(decodeString(byteArrayOf(), 144), rid("splash", gdt, decodeString(byteArrayOf(), 227))),
            space(decodeString(byteArrayOf(), 255), rid("return", gdt, interstitial)),
            space(NativeStringDecryptor.decrypt(byteArrayOf(), 146), rid("module", gdt, interstitial)),
            space(NativeStringDecryptor.decrypt(byteArrayOf(), 153), rid("banner", gdt, NativeStringDecryptor.decryptToString(byteArrayOf(), 107))),
            space(WATERFALL, rid("first", csj, decodeString(byteArrayOf(), 181)), rid("second", gdt, interstitial)),
            space(SILENT, rid("silent", decodeString(byteArrayOf(), 24), decodeString(byteArrayOf(), 128)), wait = 300),
        ).joinToString(",", "\"platforms\":[${listOf(gdt, csj).joinToString { platform(it) }}],\"spaces\":[", "]") + "}"

        /** A rid of [platform]'s network for the ad kind [kind] (both hidden names), at [cpm]. */
        fun rid(id: String, platform: String, kind: String, cpm: String = "1") =
            """{"rid_id":"$id","rid_type":"$kind","cpm":"$cpm","render_type":"","platform_name":"$platform"}"""

        private fun platform(name: String) = """{"platform_name":"$name","appid":"app-$name","ak":""}"""

        /** A space of the ad type [type] that tries [rids] in order, [parallel] at a time. */
        fun space(id: String, vararg rids: String, type: String = "ad", parallel: Int = 1, wait: Int = 0) =
            """{"space_id":"$id","ad_type":"$type","rid":[${rids.joinToString()}],
                "ad_request_setting":{"parallel_num":$parallel,"single_res_wait_time":$wait}}"""

        /**
         * Waits for the engine's start to start the networks. The slot config loads off the main thread while the
         * engine waits for it on the main looper's clock (3 s): the looper stays still until it is in, however
         * slow the machine.
         */
        fun awaitNetworks() {
            repeat(300) { if (SlotSessions.instance().currentConfig() == null) Thread.sleep(100) }
            repeat(500) {
                if (AdStandIn.GDT.starts == 0) {
                    Thread.sleep(100)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                }
            }
        }
    }
}
