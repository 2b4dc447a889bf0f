package app.api.repository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/** For each value from upstream, asks [request] for [permissions]: true when all are granted. */
class ConfigData(private val request: PermissionRequest, private vararg val permissions: String) :
    ObservableTransformer<Any, Boolean> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Boolean> =
        upstream.flatMap { request.request(*permissions) }
}
