/*
 * Registers Glide model loaders that turn zip entry keys into input streams and app source info
 * into drawables, and on API 23 and below swaps URL loading for OkHttp using the client from
 * AdContext. Both registerComponents and applyOptions then forward to the optional static
 * delegate, which therefore only takes effect if set before Glide initializes.
 */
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
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.Registry
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class OkHttpGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The icon loader factory is held by the Glide registry, so it gets the application
        // context rather than a possibly short-lived one.
        val applicationContext = context.applicationContext

        // Zip entry stream loader
        registry.append(
            ZipEntryKey::class.java,
            InputStream::class.java,
            ZipStreamLoader.ZipStreamLoaderFactory()
        )

        // App icon loader
        registry.append(
            AppSourceInfo::class.java,
            Drawable::class.java,
            AppIconLoader.AppIconLoaderFactory(applicationContext)
        )

        // OkHttp-backed URL loading on API 23 and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // Replace drops every loader already registered for GlideUrl to InputStream, so all
            // URL loads go through OkHttp.
            registry.replace(
                GlideUrl::class.java,
                InputStream::class.java,
                com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(AdContext.getOkHttpClient())
            )
        }
        // The delegate runs after these registrations, so it can add to them or replace them.
        delegate?.registerComponents(context, glide, registry)
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        delegate?.applyOptions(context, builder)
    }

    companion object {
        /** Optional module that component registration and options are forwarded to. */
        @JvmStatic
        var delegate: AppGlideModule? = null
    }
}
