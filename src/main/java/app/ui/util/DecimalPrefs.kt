/*
 * Reports whether a comma is the decimal mark, from the shared "Prefs" store, falling back to the
 * device locale.
 */
package app.ui.util

import android.content.Context
import app.base.core.commons.helpers.PrefsBase
import java.text.DecimalFormatSymbols

class DecimalPrefs
constructor(
    context: Context,
) : PrefsBase(context) {

    val isCommaDecimalMark: Boolean
        get() {
            val comma = ","

            // With no stored flag, a locale whose separator is "," gives true and one using "."
            // gives false.
            return prefs.getBoolean(
                "use_comma_as_decimal_mark",
                comma == DecimalFormatSymbols.getInstance().decimalSeparator.toString(),
            )
        }

    companion object
}
