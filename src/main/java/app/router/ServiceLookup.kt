package app.router

import com.didi.drouter.api.DRouter

/**
 * Looks up the DRouter service registered for this interface; a non-empty [alias] selects the
 * registered alias. Null when none is registered.
 */
fun <T> Class<T>.getService(alias: String): T? = DRouter.build(this).setAlias(alias).getService()
