package app.data.storage

suspend fun saveValue(key: String, value: Any): KvEntry {
    val db=DatabaseCache

    val s=if(value is CharSequence) {
        value.toString()
    }
    else    {
        GsonHolder.gsonLazy.value.toJson(value)
    }

    val at=KvEntry(key)
    val now=System.currentTimeMillis()
    at.textValue=s
    at.createdAt=now
    at.updatedAt=now
    db.dao.upsert(at)
    return at
}
