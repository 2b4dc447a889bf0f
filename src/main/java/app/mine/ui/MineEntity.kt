/*
 * Describes one list row: its label, description, arrow flag and click action.
 */
package app.mine.ui

data class MineEntity(
    val name: String,
    val desc: String = "",
    val showArrow: Boolean = true,
    val action: () -> Unit = NoOpAction
)
