/*
 * Item decoration that splits one spacing value among grid columns so each cell gets the same
 * total horizontal inset, while neighbouring cells are always separated by the full spacing.
 */
package app.pay.ui

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.global.DebugLog

class GridSpacingItemDecoration2(space: Int, includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    var spacing: Int = 2  // 间隔像素
    var includeEdge: Boolean = true  // 边缘是否加间隔
    var paint: Paint = Paint()

    init {
        spacing = space
        this.includeEdge = includeEdge
        paint.setColor(Color.WHITE)
        paint.setAlpha(153)
        paint.setStyle(Paint.Style.FILL)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Returns early only when no layout manager is set. A layout manager that is not a grid
        // would fail the cast.
        val layoutManager = parent.layoutManager as GridLayoutManager? ?: return
        val spanCount = layoutManager.getSpanCount()
        val position = parent.getChildLayoutPosition(view)  // item的position
        // The column is derived from the position alone, which assumes every item spans a single
        // column.
        val column = position % spanCount  // item的列
        if (includeEdge) {
            // Example with spacing 30 and 3 columns: column 0 gets left 30 and right 10, column 1
            // gets 20 and 20, and column 2 gets 10 and 30. Each cell totals 40, and every gap is
            // 30.
            outRect.left = spacing - column * spacing / spanCount  //  spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount  // (column + 1) * spacing / spanCount
            DebugLog.log("position: " + position + " -- spanCount: " + spanCount)
            outRect.bottom = spacing  // item底部间隔
        } else {
            // With spacing 30 and 3 columns, the outer edges get 0 and the insets are 0/20, 10/10
            // and 20/0, so every gap is still 30.
            outRect.left = column * spacing / spanCount  // column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount  //  spacing - (column + 1) * spacing / spanCount
            // Only rows after the first get a top gap, so the first row sits flush with the top.
            if (position >= spanCount) {
                outRect.top = spacing  // item顶部间隔
            }
        }
    }
}
