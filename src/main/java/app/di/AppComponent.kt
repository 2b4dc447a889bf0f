package app.di

import android.app.Application
import com.google.gson.Gson

/** What the app's holders read the Application from ([app.lifecycle.AppContextHolder]). */
interface AppComponent {
    fun application(): Application

    /** The app's shared Gson. */
    fun gson(): Gson

    val gson: Gson get() = gson()
}
