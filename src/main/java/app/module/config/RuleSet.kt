package app.module.config

/**
 * Comparison operator of a rule, read from its config text (the operator's name, any case);
 * [column] is its SQL form, put between a column and a value.
 */
enum class RuleSet(val column: String) {
    GT(">"),
    GTE(">="),
    LT("<"),
    LTE("<="),
    NE("!="),
    EQ("=");

    companion object {
        @JvmStatic
        fun find(operator: String?): RuleSet? =
            if (operator.isNullOrEmpty()) null else entries.firstOrNull { it.name.equals(operator.trim(), ignoreCase = true) }

        @JvmStatic
        fun fromOperator(operator: String?): RuleSet = find(operator) ?: EQ
    }
}
