/*
 * Serves Glide requests for an app's icon, keyed by an AppSourceInfo. AppIconLoader inspects the
 * model and picks one of three fetchers: one uses the ApplicationInfo already on the model, one
 * reads a package archive at the model's path, and one looks up an installed package by the
 * model's name. Each fetcher asks the PackageManager for the icon and hands it, or the first
 * exception, to Glide's callback. AppIconLoaderFactory is the piece registered with Glide, and it
 * creates the loader.
 */
package app.icon.model

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.codec.decode.decodeString
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.jra.crypto.NativeStringDecryptor

class AppIconLoader(
    context: Context
) : ModelLoader<AppSourceInfo, Drawable> {

    /**
     * Holding the application context keeps the loader from retaining a short-lived context such
     * as an activity.
     */
    private val appContext = context.applicationContext

    override fun buildLoadData(
        model: AppSourceInfo,
        width: Int, height: Int,
        options: Options
    ): ModelLoader.LoadData<Drawable>? {
        // The checks run in this order, so a model with both applicationInfo and a non-empty path
        // uses the stored info and ignores the path. The model itself is the cache key, so its
        // equals and hashCode decide which loads share a cached icon.
        return if (model.applicationInfo != null) {
            ModelLoader.LoadData(ObjectKey(model), AppIconFetcher.ApplicationInfoFetcher(appContext, model))
        } else if (model.path.isNotEmpty()) {
            ModelLoader.LoadData(ObjectKey(model), AppIconFetcher.ArchiveAppIconFetcher(appContext, model))
        } else {
            ModelLoader.LoadData(ObjectKey(model), AppIconFetcher.DefaultAppIconFetcher(appContext, model))
        }
    }

    /**
     * Every AppSourceInfo is accepted, because buildLoadData has a fetcher for every case and
     * never returns null.
     */
    override fun handles(model: AppSourceInfo): Boolean {
        return true
    }

    /**
     * The private constructor lets only the nested fetchers extend this class. None of them holds
     * resources or supports cancelling, so cleanup and cancel do nothing.
     */
    abstract class AppIconFetcher private constructor(
        val context: Context,
        val model: AppSourceInfo
    ) : DataFetcher<Drawable> {

        override fun cleanup() {}
        override fun cancel() {}
        override fun getDataClass() = Drawable::class.java
        override fun getDataSource() = DataSource.LOCAL

        /**
         * DefaultAppIconFetcher uses this method unchanged. It treats the model's name as the
         * package name of an installed app, and a null or empty name fails at once with a
         * NotFoundException.
         */
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Drawable>) {
            val packageName = model.name
            if (packageName.isNullOrEmpty()) {
                callback.onLoadFailed(Resources.NotFoundException(
                    NativeStringDecryptor.decrypt(byteArrayOf(), 87)
                ))
                return
            }

            val pm = context.packageManager
            // Each step catches its own exception and returns right after reporting it, so the
            // callback is called exactly once per load.
            val ai = try {
                pm.getApplicationInfo(packageName, 0)
            } catch (e: Exception) {
                callback.onLoadFailed(e)
                return
            }

            val icon = try {
                pm.getApplicationIcon(ai)
            } catch (e: Exception) {
                callback.onLoadFailed(e)
                return
            }

            callback.onDataReady(icon)
        }

        class DefaultAppIconFetcher(context: Context, model: AppSourceInfo) :
            AppIconFetcher(context, model)

        class ApplicationInfoFetcher(context: Context, model: AppSourceInfo) :
            AppIconFetcher(context, model) {

            override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Drawable>) {
                val pm = context.packageManager
                val pi = model.applicationInfo
                // buildLoadData picks this fetcher only when pi is non-null. If pi is null anyway,
                // the load fails with a RuntimeException instead of throwing.
                val icon = if (pi != null) try {
                    pm.getApplicationIcon(pi)
                } catch (e: Exception) {
                    callback.onLoadFailed(e)
                    return
                } else null

                if (icon != null) {
                    callback.onDataReady(icon)
                } else {
                    callback.onLoadFailed(RuntimeException(
                        decodeString(byteArrayOf(), 126)
                    ))
                }
            }
        }

        class ArchiveAppIconFetcher(context: Context, model: AppSourceInfo) :
            AppIconFetcher(context, model) {

            override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Drawable>) {
                val path = model.path
                val pm = context.packageManager

                val packageInfo = try {
                    @Suppress("DEPRECATION")
                    pm.getPackageArchiveInfo(path, 0)
                } catch (e: Exception) {
                    callback.onLoadFailed(e)
                    return
                }

                // A file that cannot be parsed as a package gives no applicationInfo, and the
                // failure message ends with the path.
                val pi = packageInfo?.applicationInfo ?: run {
                    callback.onLoadFailed(
                        RuntimeException(
                            StringBuilder().append(decodeString(byteArrayOf(), 220)).append(path).toString()
                        )
                    )
                    return
                }

                // Point the info at the archive so its icon resources can be resolved
                pi.apply {
                    sourceDir = path
                    publicSourceDir = path
                }

                val icon = try {
                    pm.getApplicationIcon(pi)
                } catch (e: Exception) {
                    callback.onLoadFailed(e)
                    return
                }

                callback.onDataReady(icon)
            }
        }
    }

    class AppIconLoaderFactory(
        private val appContext: Context
    ) : ModelLoaderFactory<AppSourceInfo, Drawable> {

        /**
         * Each call builds a new loader around the same application context.
         */
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<AppSourceInfo, Drawable> =
            AppIconLoader(appContext)

        /**
         * The factory holds nothing, so teardown has nothing to release.
         */
        override fun teardown() {}
    }
}
