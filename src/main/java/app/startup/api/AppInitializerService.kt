package app.startup.api

import android.app.Application

/** A routed service that the start runs once the Application is created. */
interface AppInitializerService {
    fun initialize(application: Application)
}
