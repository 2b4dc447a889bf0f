package app.scope

import app.cache.ObjectCache

/** The current hand-off scope: the shared ObjectCache that screens pass objects to each other through. */
object ScopeHolder {
    @JvmStatic
    fun current(): ObjectCache = ObjectCache.getShared()
}
