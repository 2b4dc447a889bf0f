package app.assets.devtools.settings.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A row of the dev screens: the diagnostics dialog's row. */
typealias Item = app.assets.picker.InfoRow

/** A row whose value is [render]ed. */
abstract class InfoItem(name: CharSequence) : Item(name) {
    abstract suspend fun render(): CharSequence

    override suspend fun value(): CharSequence = render()
}

/** The diagnostics dialog (app.assets.picker.InfoListDialog) under the names the dev screens use. */
abstract class BaseFragment : app.assets.picker.InfoListDialog() {
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding

    abstract fun recyclerView(): RecyclerView

    abstract suspend fun loadItems(): ArrayList<Item>

    final override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) = createBinding(inflater, container)

    final override fun provideRecyclerView() = recyclerView()

    final override suspend fun buildRows(): List<Item> = loadItems()

    fun ArrayList<Item>.addItem(item: Item) {
        add(item)
    }
}
