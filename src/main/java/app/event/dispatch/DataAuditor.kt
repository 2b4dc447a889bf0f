package app.event.dispatch

import androidx.sqlite.db.SimpleSQLiteQuery
import app.cache.store.DatabaseProvider

/** Tells how the recorded events hold a property: as text or as a number. */
object DataAuditor {
    /** The kind last recorded for property [key] (see [BidResultCallback.Kind]); numeric is [ValueType.NUMBER]. */
    @JvmStatic
    fun detectValueItem(key: String): ValueType {
        val query = SimpleSQLiteQuery(
            "SELECT type FROM common_eprop WHERE name = ? ORDER BY id DESC LIMIT 1",
            arrayOf(key),
        )
        return if (DatabaseProvider.commonDao.rawQueryLong(query) == BidResultCallback.Kind.NUMERIC.code.toLong()) ValueType.NUMBER else ValueType.PROP
    }
}
