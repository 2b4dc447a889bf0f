package app.assets.picker

import app.flow.session.ItemStore
import app.flow.session.RemoteRecord
import kotlinx.coroutines.flow.StateFlow

/** The update record the update check keeps (saveUpdateInfo), as the diagnostics panel shows it. */
object UpdateInfo {
    fun summary(): String {
        val record = (ItemStore.instance.recordFlow() as? StateFlow<RemoteRecord?>)?.value ?: return ""
        return "${record.title} ${record.version}"
    }
}
