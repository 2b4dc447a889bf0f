package app.db.events.store

/**
 * Partial row for StaticPropDao.updateRecord: the columns of one record that an update rewrites, keyed by [id].
 */
class PageRecord {
    var id: Long = 0
    var title: String? = null
    var url: String? = null
    var slug: String? = null
    var body: String? = null
    var summary: String? = null
    var author: String? = null
    var tags: String? = null
    var category: String? = null
    var version: Long = 0
}
