/*
 * Gives the rest of the app process-wide shortcuts to the tracking SDK: the application, the
 * tracker and event logging. It also holds one shared main-thread coroutine scope, a lazily built
 * Gson, and a LiveData helper that stops observing once its callback accepts a value.
 */
package app.tracking

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.sdk.analytics.tracking.TrackingSdk as AppInitializer
import app.codec.decode.decodeString
import app.net.model.ClientInfo2
import com.google.gson.Gson
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

fun getApplication(): Application {
    // Throws NullPointerException if the SDK has no application set yet.
    return AppInitializer.application!!;
}

fun getTracker(): ClientInfo2 {
    return AppInitializer.getTracker();
}

fun logAction(
    code: String, params: String
) {
    AppInitializer.log(1, decodeString(byteArrayOf(), 61) + code, params);
}

fun logEvent(
    code: String, params: String
) {
    AppInitializer.log(
        0,
        NativeStringDecryptor.decryptToString(byteArrayOf(), 68) + code,
        params
    );
}

fun logEventWithParams(
    EventName: String, params: Map<String, String>? = null
) {
    AppInitializer.logEvent(EventName, params);
}

private val scope: CoroutineScope = MainScope();

fun getScope(): CoroutineScope {
    return scope;
}

/**
 * Built on the first getGson call; Kotlin's default lazy is synchronized, so all callers share one
 * instance.
 */
private val gson = lazy { Gson() };

fun getGson(): Gson {
    return gson.value;
}

fun <T> observeOnce(liveData: LiveData<T>, function: (T) -> Boolean) {
    liveData.observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            // Returning false keeps the observer attached; it stays registered until the callback
            // returns true. Like any observeForever call, this must run on the main thread.
            if (function.invoke(value)) liveData.removeObserver(this);
        }
    });
}
