/*
 * Lists four navigation outcomes as singleton subtypes of a sealed class.
 */
package app.nav.result

sealed class NavResult {
    object Success : NavResult()
    object Failure : NavResult()
    object Cancelled : NavResult()
    object Pending : NavResult()
}
