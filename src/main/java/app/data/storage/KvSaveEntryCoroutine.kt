/*
 * Saves a sequence number under a key as an entry's long value, timestamped now.
 */
package app.data.storage

class KvSaveEntryCoroutine(
    private val key: String,
    private val sequence: Long,
) {

    suspend fun invoke(): KvEntry {
        val value = KvEntry(key = key)
        val now = System.currentTimeMillis()
        value.longValue = sequence
        value.createdAt = now
        value.updatedAt = now
        // upsert mutates this same object, so for an existing key the returned entry carries the
        // stored createdAt.
        GrantResultCallback.dao.upsert(value)
        return value
    }

}
