package app.flow.session

suspend fun UserInfo.publishUpdate(userInfo: RemoteRecord) {
    this.openId = userInfo.label
}
