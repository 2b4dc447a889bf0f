/*
 * Reads an entry's text by key through the shared DAO.
 */
package app.data.storage

class KvGetStringCoroutine(
    private val key: String,
) {

    suspend fun invoke(): String {
        val value = GrantResultCallback.dao
            .findByKey(key)
        // Yields "" when no row matches or the row has no text.
        return value?.textValue ?: ""
    }

}
