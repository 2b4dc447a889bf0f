package com.talmetec

import app.data.dao.KvEntity
import app.base.lib.kit.log.util.Logger2
import app.codec.strings.encrypted.decode.decodeString
import app.ui.dialog.FragmentDialogLauncher

class EnabledCallback(private val enabled: Boolean) : (KvEntity) -> Unit {
    override fun invoke(it: KvEntity) {
        Logger2.logNotice(decodeString(byteArrayOf(), 53) + enabled)
        FragmentDialogLauncher.setEnabled(enabled)
    }
}
