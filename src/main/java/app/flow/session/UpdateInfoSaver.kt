package app.flow.session

import app.flow.session.ItemStore as FieldReader

suspend fun saveUpdateInfo(userInfo: RemoteRecord) {
    FieldReader.saveRecord(FieldReader.instance, userInfo)
    FieldReader.instance.getSessionRegistry().setState(SessionStateHolder.SessionState.Connected(userInfo))
}
