/*
 * Supplies shared app objects on demand: a main-thread Handler, the Application and Context from
 * the bootstrap component, a background HandlerThread from BackgroundThreadHolder, a Glide request
 * manager and a Gson. Nothing is cached in this class, and each call fetches or builds its result
 * again.
 */
package app.di

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager as ImageRequests
import app.lifecycle.AppBootstrap
import androidx.lifecycle.ViewModelStoreOwner as LifecycleHost
import app.network.util.BackgroundThreadHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import common.json.cache.GsonCache

public class AppModule(
    private val component: AppBootstrap,
    public val lifecycleHost: LifecycleHost,
) {

    public fun provideMainHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    public fun getViewModelOwner(): LifecycleHost {
        return lifecycleHost
    }

    public fun provideApplication(): Application {
        return component.getAppContext()
    }

    public fun provideGson(): Gson {
        // Each call builds a default Gson and stores it in GsonCache, so a later call replaces the
        // instance an earlier caller received.
        val shared = GsonBuilder()
            .create()
        // keep the shared instance pointing at the newest Gson
        if (GsonCache.shared != shared) {
            GsonCache.shared = shared
        }
        return shared
    }

    public fun provideHandlerThread(): HandlerThread {
        return BackgroundThreadHolder.thread
    }

    public fun provideRepository(application: Application): ImageRequests {
        // Binding Glide to the Application ties these requests to the app's lifetime rather than
        // to one screen.
        val requests = Glide.with(application)
        return requests
    }

    public fun provideContext(): Context {
        return component.getAppContext()
    }

    public fun getComponent(): AppBootstrap {
        return component
    }

    public fun getAppComponent(): AppBootstrap {
        return component
    }
}
