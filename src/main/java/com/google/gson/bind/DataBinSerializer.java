/*
 * Gson serializer that turns a CacheRecord into an event JSON object. The object gets top-level
 * attribution, name, type and level fields, plus an args object taken from the record's payload
 * with the id and two log times added. A request_id is set from the current clock.
 */
package com.google.gson.bind;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.db.events.CacheRecord;

public final class DataBinSerializer implements JsonSerializer<Object> {

  @Override
  public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
    // A src that is not a CacheRecord throws ClassCastException, and a null src yields an empty
    // object.
    CacheRecord record = (CacheRecord) src;
    JsonObject o = new JsonObject();
    if (record != null) {
      o.addProperty("attribution_id", record.getSessionId());
      o.addProperty("event_name", record.getEventName());
      o.addProperty("event_type", record.getCategory());
      o.addProperty("event_level", record.getExtra());

      JsonObject j = record.getPayload();
      // A missing payload becomes an empty args object, so the id and both times are always
      // present.
      if (j == null) j = new JsonObject();
      j.addProperty("", record.getId());
      j.addProperty("log_time", record.getCreatedAt());
      j.addProperty("log_time_utc", record.getTimestamp());

      o.add("args", j);
      o.addProperty("request_id", System.currentTimeMillis());
    }
    return o;
  }
}
