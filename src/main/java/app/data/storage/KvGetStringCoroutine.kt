package app.data.storage

class KvGetStringCoroutine(
    private val key: String,
) {

    suspend fun invoke(): String {
        val value = DatabaseCache.getDao()
            .findByKey(key)
        return value?.textValue ?: ""
    }

}
