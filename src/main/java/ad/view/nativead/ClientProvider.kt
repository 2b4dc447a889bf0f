/*
 * Adapts an AdSession to CloseListener: onClose wraps the host in an AdContainerWrapper and
 * returns the session's handleEvent result, and close forwards to the session.
 */
package ad.view.nativead

import ads.core.loader.host.ActivityHost
import ads.core.loader.host.CloseListener
import app.session.AdSession
import ad.view.nativead.AdContainerWrapper as FieldReader

/**
 * 將 [AdSession] 包裝為 [CloseListener]。
 *
 * @param delegate 處理事件與關閉的 [AdSession]
 */
internal class ClientProvider(
    val delegate: AdSession,
) : CloseListener {
    override fun onClose(host: ActivityHost): Boolean =
        delegate.handleEvent(FieldReader(host))
    override fun close() { delegate.close() }
}
