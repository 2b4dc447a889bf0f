/*
 * A memberless interface; createHolder2 returns a new anonymous implementation on each call.
 */
package app.service.intent

interface FlagProvider {
    companion object {
        @JvmStatic
        fun createHolder2(): FlagProvider = object : FlagProvider {}
    }
}
