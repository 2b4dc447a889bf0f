package app.db.events.store

/**
 * Partial row for StaticPropDao.updatePatch: the summary and revision of the row keyed by [pageId].
 */
class PageSummary {
    var pageId: Long = 0
    var summary: String? = null
    var revision: Long = 0
}
