package app.data.storage

class KvGetLongCoroutine(
    private val key: String,
    private val defaultValue: Long,
) {

    suspend fun invoke() = DatabaseCache.getEntryValue(key, defaultValue)

}
