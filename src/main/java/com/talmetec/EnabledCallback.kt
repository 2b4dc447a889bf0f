/*
 * Ignores the KvEntity it receives, logs the captured flag and copies it to
 * FragmentDialogLauncher.enabled.
 */
package com.talmetec

import app.data.dao.KvEntity
import app.logging.Logger2
import app.codec.decode.decodeString
import app.ui.dialog.FragmentDialogLauncher

class EnabledCallback(private val enabled: Boolean) : (KvEntity) -> Unit {
    override fun invoke(it: KvEntity) {
        Logger2.logNotice(decodeString(byteArrayOf(), 53) + enabled)
        FragmentDialogLauncher.enabled = enabled
    }
}
