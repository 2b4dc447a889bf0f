package app.module.config

/** Comparison operator of a rule, read from its config text (the operator's name, any case). */
enum class RuleSet {
    GT,
    GTE,
    LT,
    LTE,
    NE,
    EQ;

    companion object {
        @JvmStatic
        fun find(operator: String?): RuleSet? =
            if (operator.isNullOrEmpty()) null else entries.firstOrNull { it.name.equals(operator.trim(), ignoreCase = true) }

        @JvmStatic
        fun fromOperator(operator: String?): RuleSet = find(operator) ?: EQ
    }
}
