package app.recycler.adapter.base.quick.listener

/** The same row-click listener as com.recycler.adapter.quick.base.ItemClickListener. */
typealias ItemClickListener = com.recycler.adapter.quick.base.ItemClickListener
