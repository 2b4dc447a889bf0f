package app.bootstrap.service

/** The app-wide scope, worker thread and request info live in [AppDispatchers]. */
typealias AppBootstrap = AppDispatchers
