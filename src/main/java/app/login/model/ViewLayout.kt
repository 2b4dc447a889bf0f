package app.login.model

import android.view.View

/**
 * The views of one feed item that an item's observer registers: the item's root view and its clickable and
 * creative views.
 */
class ViewLayout(
    val anchor: View,
    val above: List<View>,
    val below: List<View>,
)
