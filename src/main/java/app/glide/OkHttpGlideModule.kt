package app.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import app.icon.model.AppIconLoader
import app.icon.model.AppSourceInfo
import app.icon.model.ZipEntryKey
import app.icon.model.ZipStreamLoader
import java.io.InputStream
import kotlin.jvm.JvmStatic
import oO00000O.Oo0OoOO.Ooooo00.O00000.o0ooO00o
import oO00000O.Oo0OoOO.Ooooo00.o0OoO0
import oO00000O.Oo0OoOO.Ooooo00.ooO00oo
import oO00000O.Oo0OoOO.Ooooo00.ooOoo00O
import oO00000O.Oo0OoOO.Ooooo00.Oooo0Oo.oOOo00O.oO0O000
import oO00000O.Oo0OoOO.Ooooo00.oo0000o.Ooooo00

@o0ooO00o
class OkHttpGlideModule : Ooooo00() {

    override fun Ooooo00(context: Context, glide: ooOoo00O, registry: o0OoO0) {
        val applicationContext = context.applicationContext

        // Zip entry stream loader
        registry.oo0Oooo0(
            ZipEntryKey::class.java,
            InputStream::class.java,
            ZipStreamLoader.ZipStreamLoaderFactory()
        )

        // App icon loader
        registry.oo0Oooo0(
            AppSourceInfo::class.java,
            Drawable::class.java,
            AppIconLoader.AppIconLoaderFactory(applicationContext)
        )

        // OkHttp-backed URL loading on API 23 and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            registry.oO00O0oo(
                oO0O000::class.java,
                InputStream::class.java,
                oO00000O.Oo0OoOO.Ooooo00.o0OOOOoo.Ooooo00.o0ooO00o.Ooooo00(AdContext.getOkHttpClient())
            )
        }
        delegate?.Ooooo00(context, glide, registry)
    }

    override fun oo0ooOo(context: Context, builder: ooO00oo) {
        delegate?.oo0ooOo(context, builder)
    }

    companion object {
        /** Optional module that component registration and options are forwarded to. */
        @JvmStatic
        var delegate: Ooooo00? = null
    }
}
