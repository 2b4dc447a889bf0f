/*
 * Suspend wrapper that delegates a keyed long read, with a default, to GrantResultCallback.
 */
package app.data.storage

class KvGetLongCoroutine(
    private val key: String,
    private val defaultValue: Long,
) {

    suspend fun invoke() = GrantResultCallback.getEntryValue(key, defaultValue)

}
