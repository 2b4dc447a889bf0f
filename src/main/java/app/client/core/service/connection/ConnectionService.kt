package app.client.core.service.connection

/** The client's connection service: its state (-1, 0, 1 or 2). */
interface ConnectionService {
    fun state(): Int
}
