/*
 * Merges the JSON stored in a UserEntity's props into a payload, so that copied keys replace
 * same-named entries already present.
 */
package app.telemetry.collect

import app.db.events.JsonUtils
import app.db.events.store.UserEntity
import com.google.gson.JsonObject

class PayloadCopier {

    fun copyPayload(entity: UserEntity, payload: JsonObject) {
        val extra = JsonUtils.parseObject(entity.props)
        for (key in extra.keySet()) {
            val value = extra.get(key)
            if (value != null) payload.add(key, value)
        }
    }
}
