package app.flow.session

suspend fun saveUpdateInfo(userInfo: RemoteRecord) {
    FieldReader.saveRecord(FieldReader.instance, userInfo)
    FieldReader.instance.getSessionRegistry().setState(SessionStateHolder.SessionState.Connected(userInfo))
}
