package app.recycler.adapter.base.quick

/** Any BaseMediaAdapter, as the click listeners receive it. */
typealias BaseMediaAdapter = com.recycler.adapter.quick.base.BaseMediaAdapter<*, *>
