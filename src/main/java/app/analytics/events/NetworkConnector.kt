package app.analytics.events

import app.analytics.sink.AppManager
import app.db.events.CacheDatabaseHolder
import app.db.events.store.StaticProps
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take

/**
 * Holds the row of device properties (static_props) that each event points at: [connect] loads it, creating
 * it with the OAID AppManager was given when the table is empty; [networkState] is its id (0 until loaded).
 */
class NetworkConnector {

    private val propsId = MutableStateFlow(0)

    fun networkState(): Int = propsId.value

    /** The props id: with [follow] every change, else only the current value (the flow then completes). */
    fun observeChanges(follow: Boolean): Flow<Int> = if (follow) propsId else propsId.take(1)

    /** Loads (or creates) the props row; runs off the main thread. */
    fun connect() {
        runCatching {
            val dao = CacheDatabaseHolder.getStaticPropDao()
            var props = dao.findFirstProp()
            if (props == null) {
                val now = System.currentTimeMillis()
                dao.insertProp(StaticProps().apply {
                    oaid = AppManager.shared.eventRecord.oaid
                    createdAt = now
                    updatedAt = now
                })
                props = dao.findFirstProp()
            }
            if (props != null) propsId.value = props.propsId
        }.onFailure {
            AppManager.shared.logger().warn("NetworkConnector", "props not loaded", it)
        }
    }
}
