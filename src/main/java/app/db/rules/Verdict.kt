package app.db.rules

/**
 * Outcome of one rule check: whether it passed, the reason when it did not,
 * and the detail ([Detail.value]) of what passed.
 */
class Verdict(
    val allowed: Boolean,
    val label: String,
    val cause: Detail? = null,
) {
    val isAllowed: Boolean get() = allowed

    /** The rule's label and the value that made it pass. */
    class Detail(val label: String, val value: Any?)

    override fun toString(): String = "Verdict($allowed, $label)"

    companion object INSTANCE_FACTORY {
        private val ALLOW = Verdict(true, "")
        private val DENY = Verdict(false, "")

        fun allowVerdict(): Verdict = ALLOW

        fun denyVerdict(): Verdict = DENY

        /** A failed verdict with its reason. */
        fun create(reason: String): Verdict = Verdict(false, reason)

        fun of(reason: String): Verdict = create(reason)
    }
}
