/*
 * Stores a value under a key. Text is kept as it is, and any other value becomes JSON through the
 * shared Gson. The row is upserted with both timestamps set to now.
 */
package app.data.storage

import app.core.provider.GsonHolder

suspend fun saveValue(key: String, value: Any): KvEntry {
    val db=GrantResultCallback

    val s=if(value is CharSequence) {
        value.toString()
    }
    else    {
        GsonHolder.gson.toJson(value)
    }

    val at=KvEntry(key)
    val now=System.currentTimeMillis()
    at.textValue=s
    at.createdAt=now
    at.updatedAt=now
    db.dao.upsert(at)
    return at
}
