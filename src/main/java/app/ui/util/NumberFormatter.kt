/*
 * Formats doubles with configurable separators and reverses that in normalize, turning
 * user-formatted text back into a plain dot-decimal string.
 */
package app.ui.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class NumberFormatter
constructor(
    var decimalSeparator: String,
    var groupingSeparator: String,
) {

    fun format(number: Double): String {
        // Start from en_US symbols
        val symbols = DecimalFormatSymbols(Locale.US)
        // Apply the configured decimal and grouping separators
        symbols.decimalSeparator = decimalSeparator.single()
        // single() throws unless each separator string is exactly one character.
        symbols.groupingSeparator = groupingSeparator.single()
        val decimalFormat = DecimalFormat().apply {
            @Suppress("MagicNumber")
            maximumFractionDigits = 12
            decimalFormatSymbols = symbols
            isGroupingUsed = true
        }
        return decimalFormat.format(number)
    }

    // Grouping is stripped first, so with grouping "." and decimal ",", "1.234,5" becomes "1234,5"
    // and then "1234.5"; the reverse order would delete the new dot.
    fun normalize(str: String): String = str
        .replace(groupingSeparator, "")
        .replace(decimalSeparator, ".")

}
