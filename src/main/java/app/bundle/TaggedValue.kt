/*
 * Carries an enabled flag plus optional code, key and value; getEmpty and getDefault return shared
 * disabled and enabled instances.
 */
package app.bundle

open class TaggedValue(val enabled: Boolean, val code: Int = 0, val key: String = "", val value: Any? = null) {
    companion object {
        fun getEmpty(): TaggedValue = FALSE_INSTANCE

        fun getDefault(): TaggedValue = TRUE_INSTANCE

        private val FALSE_INSTANCE = TaggedValue(false)
        private val TRUE_INSTANCE = TaggedValue(true)
    }
}
