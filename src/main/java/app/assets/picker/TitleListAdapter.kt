/*
 * Shows WorkLogEntity titles in a RecyclerView: onCreateViewHolder inflates the row layout without
 * attaching it, each holder looks up its TextView once, and onBindViewHolder writes the entity's
 * title into it.
 */
package app.assets.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.worklog.dao.WorkLogEntity
import com.sirenroomps.player.R
import app.list.adapter.BaseListAdapter

/**
 * 标题列表适配器
 */
class TitleListAdapter : BaseListAdapter<WorkLogEntity, TitleListAdapter.TitleViewHolder>() {

    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation throw a NullPointerException if the inflated row lacks this
         * view.
         */
        private val titleView = view.findViewById<TextView>(R.id.n61)!!
        fun getTitleView(): TextView = titleView
    }

    override fun onBindViewHolder(viewHolder: TitleViewHolder, param: WorkLogEntity) {
        viewHolder.getTitleView().text = param.title()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleViewHolder {
        val view = inflater.inflate(R.layout.cp5, parent, false)
        return TitleViewHolder(view)
    }
}
