package app.assets.picker

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.BaseDialogFragment
import app.ui.binding.dialog.IntFragmentResult
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.launch

/**
 * A diagnostics dialog: a list of rows, each a label and the value it reads when the dialog opens (a read that
 * fails shows its error). Tapping a row hands it the context ([InfoRow.onAttach]); some rows open a dialog of their
 * own there. [showForResult] emits once the dialog is dismissed.
 */
abstract class InfoListDialog : BaseDialogFragment() {
    private val result = IntFragmentResult()

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding

    abstract suspend fun buildRows(): List<InfoRow>

    abstract fun provideRecyclerView(): RecyclerView

    fun showForResult(manager: FragmentManager, tag: String?): Observable<Int> = result.showDialog(manager, tag, this)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateViewBinding(inflater, container).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = provideRecyclerView()
        list.layoutManager = LinearLayoutManager(requireContext())
        val context = requireContext().applicationContext
        viewScope.launch {
            val rows = buildRows()
            val values = rows.map { row ->
                row.context = context
                runCatching { row.value() }.getOrElse { it.toString() }
            }
            list.adapter = RowAdapter(rows, values)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        result.emit(0)
    }

    private class RowAdapter(private val rows: List<InfoRow>, private val values: List<CharSequence>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            TextView(parent.context).apply { setPadding(24, 16, 24, 16) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "${rows[position].name}: ${values[position]}"
            holder.itemView.setOnClickListener { rows[position].onAttach(it.context, position) }
        }

        override fun getItemCount() = rows.size
    }
}

/** One row of a diagnostics dialog: its label and how it reads its value. */
abstract class InfoRow(val name: CharSequence) {
    lateinit var context: Context

    abstract suspend fun value(): CharSequence

    /** A tap on the row at [position]. */
    open fun onAttach(context: Context?, position: Int) {}
}

/** The diagnostics dialog as the panel and its row dialogs build it: rows read by [FieldReader]s. */
abstract class BaseFragment : InfoListDialog() {
    abstract suspend fun buildItems(): ArrayList<InfoItem>

    final override suspend fun buildRows(): List<InfoRow> = buildItems()

    fun addItem(list: ArrayList<InfoItem>, item: InfoItem) {
        list.add(item)
    }

    abstract class InfoItem(name: CharSequence) : InfoRow(name)

    /** A row whose value is read by [read]. */
    abstract class FieldReader(name: CharSequence) : InfoItem(name) {
        abstract suspend fun read(): CharSequence

        override suspend fun value(): CharSequence = read()
    }
}
