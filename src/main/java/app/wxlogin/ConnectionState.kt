/*
 * Idle, loading and done states, each built with an empty key.
 */
package app.wxlogin

sealed class ConnectionState(key: String) {
    object Idle : ConnectionState("")
    object Loading : ConnectionState("")
    object Done : ConnectionState("")
}
