/*
 * A single-method factory contract whose method returns a FlagProvider instance.
 */
package app.service.intent

interface HolderFactory {
    fun createHolder(): FlagProvider
}
