package app.base.core.commons.helpers

import android.content.Context
import android.content.SharedPreferences

/**
 * Class providing access to SharedPreferences for subclasses.
 */
open class PrefsBase(
    val context: Context
) {

    val prefs: SharedPreferences =
        context.getSharedPreferences("Prefs", Context.MODE_PRIVATE)

}
