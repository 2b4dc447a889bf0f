/*
 * Wraps a suspend block so that any Throwable it throws is printed and swallowed, and run()
 * returns normally.
 */
package app.ads.util

class SafeRunCoroutine(private val block: suspend () -> Unit) {
    suspend fun run() {
        try {
            block.invoke()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
