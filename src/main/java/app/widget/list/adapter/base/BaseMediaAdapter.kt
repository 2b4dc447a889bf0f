package app.widget.list.adapter.base

/** The same adapter base as com.recycler.adapter.quick.base.BaseMediaAdapter. */
typealias BaseMediaAdapter<T, VH> = com.recycler.adapter.quick.base.BaseMediaAdapter<T, VH>
