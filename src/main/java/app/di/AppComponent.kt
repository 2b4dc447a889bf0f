package app.di

import android.app.Application

/** What the app's holders read the Application from ([app.lifecycle.AppContextHolder]). */
interface AppComponent {
    fun application(): Application
}
