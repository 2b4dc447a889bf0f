/*
 * Holds numeric rules parsed from a text string and tests a media item against them. parseRules
 * turns each rule text into a Rule made of a field reader, one of three comparisons and a Long
 * threshold. evaluate stores the item in source and returns a string chosen by whether there are
 * no rules, a rule matches, or none matches. Field readers look up source only when a rule is
 * tested, so parseRules can run before any item is set. Both public methods are synchronized on
 * the instance, which guards the shared rules list and source.
 */
package app.connection

import app.bundle.Transformer
import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor

class CacheStore {


    interface Comparison<T> {
        fun compare(a: T, b: T): Boolean
    }

    class Rule(
        val name: String,
        val comparison: Comparison<Number>,
        val function: Transformer<Number, Number>,
        val threshold: Number
    ) {
        /**
         * Passes threshold to function, whose readers from getFunction ignore it and return a
         * field of the current source, then compares that field value with threshold; e.g. a field
         * value of 7 against a threshold of 5 with GreaterThan gives true.
         */
        fun matches(): Boolean {
            val value = function.apply(threshold)
            return comparison.compare(value, threshold)
        }
    }

    /**
     * Resolved on every access, with Settings2 itself serving as the logger.
     */
    private val logger: ScopedLogger
        get() = Settings2

    private val operators = hashMapOf<Char, Comparison<Number>>(
        '>' to GreaterThan(),
        '<' to LessThan(),
        '=' to EqualTo()
    )
    /**
     * Hash of the last rules text parsed; it starts at 0, so the first call always parses.
     */
    private var lastRulesHash = 0
    private val rules = mutableListOf<Rule>()
    /**
     * Set by evaluate before rules are tested; the field readers fall back to 0 while it is null.
     */
    private var source: MediaItem? = null

    class GreaterThan : Comparison<Number> {
        override fun compare(a: Number, b: Number): Boolean {
            // Compares as Int only when both values are Int; rules built by parseRules hold a Long
            // threshold, so they take the Long branch.
            return if (a is Int && b is Int) a.toInt() > b.toInt()
            else a.toLong() > b.toLong()
        }
    }

    class LessThan : Comparison<Number> {
        override fun compare(a: Number, b: Number): Boolean {
            return if (a is Int && b is Int) a.toInt() < b.toInt()
            else a.toLong() < b.toLong()
        }
    }

    class EqualTo : Comparison<Number> {
        override fun compare(a: Number, b: Number): Boolean {
            return if (a is Int && b is Int) a.toInt() == b.toInt()
            else a.toLong() == b.toLong()
        }
    }

    @Synchronized
    fun evaluate(mediaItem: MediaItem): String? {
        // Must be stored before matches runs, because each rule's reader takes its value from
        // source at call time.
        source = mediaItem
        if (rules.isEmpty()) return decodeString(byteArrayOf(), 216)
        // Rules are tested in parse order, and the first match returns at once, so later rules are
        // not tried.
        rules.forEach {
            if (it.matches()) {
                logger.info(decodeString(byteArrayOf(), 201), "${NativeStringDecryptor.decryptToString(byteArrayOf(), 217)}${it.name}${NativeStringDecryptor.decryptToString(byteArrayOf(), 169)}${it.function.apply(it.threshold)})")
                return decodeString(byteArrayOf(), 201)
            }
        }
        return NativeStringDecryptor.decryptToString(byteArrayOf(), 132)
    }

    @Synchronized
    fun parseRules(rulesStr: String) {
        // Skips reparsing identical text and keeps the existing rules; a hash of 0 never counts as
        // a repeat, so such text is parsed every time.
        if (lastRulesHash == rulesStr.hashCode() && rulesStr.hashCode() != 0) {
            logger.debug(decodeString(byteArrayOf(), 85), "${decodeString(byteArrayOf(), 200)}$rulesStr]")
            return
        }
        lastRulesHash = rulesStr.hashCode()
        logger.debug(decodeString(byteArrayOf(), 77), "${NativeStringDecryptor.decryptToString(byteArrayOf(), 223)}$rulesStr]")

        // Old rules are cleared first, so text that yields no valid rule leaves the list empty and
        // evaluate takes its no-rules return.
        rules.clear()
        val ruleStrings = rulesStr.trim().split(*charArrayOf())
            .map { it.trim() }
        if (ruleStrings.isEmpty()) {
            logger.warn(decodeString(byteArrayOf(), 230), decodeString(byteArrayOf(), 22))
            return
        }

        ruleStrings.forEachIndexed { index, ruleString ->
            var function = ""
            var phase = 0 //0-function, 1-comparison, 2-threshold
            var temp = ""
            var threshold = ""
            var comparison: Comparison<Number>? = null
            // Single pass: characters before the first operator form the function name, that
            // operator moves straight through phase 1 to phase 2, and the remaining characters
            // form the threshold; e.g. 'x >= 5' gives function x, GreaterThan and threshold 5,
            // since the '=' met in phase 2 is dropped.
            for (i in ruleString.indices) {
                val char = ruleString[i]
                // Skips spaces and control characters anywhere in the rule, so 'a b' reads as
                // 'ab'.
                if (char <= ' ') continue
                val foundComparison = operators[char]
                if (foundComparison != null) {
                    if (phase == 0) {
                        function = temp
                        phase = 1
                    }
                    if (phase == 1) {
                        comparison = foundComparison
                        temp = ""
                        phase = 2
                    }
                } else {
                    temp += char
                }
            }
            if (phase == 2) {
                threshold = temp
            }
            // A rule needs a name, an operator and a threshold; any text lacking one is logged and
            // skipped.
            if (phase == 2 && function.isEmpty().not() && comparison != null && threshold.isEmpty().not()) {
                try {
                    // toLong throws on a non-numeric threshold; only that rule is logged and
                    // skipped, while the rest still parse.
                    rules.add(Rule(ruleString, comparison, getFunction(function), threshold.toLong()))
                } catch (e: Exception) {
                    logger.warn(NativeStringDecryptor.decryptToString(byteArrayOf(), 59), "${decodeString(byteArrayOf(), 250)}$index${NativeStringDecryptor.decryptToString(byteArrayOf(), 113)}$ruleString)", e)
                }
            } else {
                logger.info(decodeString(byteArrayOf(), 240), "${decodeString(byteArrayOf(), 213)}$index${decodeString(byteArrayOf(), 114)}$ruleString)")
            }
        }
    }

    /**
     * Unrecognised names map to a reader that returns 0 instead of failing.
     */
    private fun getFunction(functionName: String): Transformer<Number, Number> {
        return when (functionName) {
            // Each reader reads source when applied, not when built, and yields 0 if no item is
            // set.
            decodeString(byteArrayOf(), 16) -> Transformer<Number, Number> { _ -> source?.longA ?: 0L }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 122) -> Transformer<Number, Number> { _ -> source?.longC ?: 0L }
            decodeString(byteArrayOf(), 152) -> Transformer<Number, Number> { _ -> source?.longE ?: 0L }
            decodeString(byteArrayOf(), 154) -> Transformer<Number, Number> { _ -> source?.intB ?: 0L }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 79) -> Transformer<Number, Number> { _ -> source?.intA ?: 0L }
            decodeString(byteArrayOf(), 58) -> Transformer<Number, Number> { _ -> source?.intC ?: 0L }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 129) -> Transformer<Number, Number> { _ -> source?.longB ?: 0L }
            // Converts millis to whole seconds by truncating; e.g. 2500 gives 2.
            decodeString(byteArrayOf(), 236) -> Transformer<Number, Number> { _ -> (source?.millis ?: 0L) / 1000L }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 4) -> Transformer<Number, Number> { _ -> source?.intD ?: 0L }
            decodeString(byteArrayOf(), 83) -> Transformer<Number, Number> { _ -> source?.longF ?: 0L }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 152) -> Transformer<Number, Number> { _ -> source?.intE ?: 0L }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 128) -> Transformer<Number, Number> { _ -> source?.longD ?: 0L }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 203) -> Transformer<Number, Number> { _ -> source?.longG ?: 0L }
            else -> Transformer<Number, Number> { _ -> 0L }
        }
    }
}
