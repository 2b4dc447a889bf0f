package app.client.core.feature.session.store

/** The client session in force: none until a client session is handed over (nothing here does). */
object SessionStore {
    @Volatile
    private var session: Session? = null

    fun current(): Session? = session

    interface Session {
        fun id(): String
    }
}
