/*
 * Gson deserializer that reads a response object into an IpInfoResult holding a code, a message
 * and the raw data. It never throws: any parse failure is logged through the AppManager logger,
 * and the partly filled result is still returned.
 */
package com.google.gson.bind;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.analytics.sink.AppManager;
import app.device.ipinfo.IpInfoResult;

public final class RPCDeserializer implements JsonDeserializer<Object> {

  @Override
  public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    IpInfoResult resp = new IpInfoResult();
    // A null json returns a freshly constructed IpInfoResult that has no fields set.
    if (json != null) {
      Throwable e = null;
      try {
        // Non-object input, such as a JSON array, throws here and leaves every field unset.
        JsonObject obj = json.getAsJsonObject();
        JsonPrimitive code = obj.getAsJsonPrimitive("code");
        // A missing code becomes -1, while a non-numeric one throws and is logged.
        resp.setCode(code != null ? code.getAsInt() : -1);

        JsonPrimitive msg = obj.getAsJsonPrimitive("msg");
        // msg takes precedence over message. If neither exists, the message is an empty string,
        // never null.
        if (msg == null) msg = obj.getAsJsonPrimitive("message");
        String m = msg != null ? msg.getAsString() : null;
        resp.setMessage(m == null ? "" : m);

        resp.setData(obj.get("data"));
      } catch (Throwable t) {
        e = t;
      }

      if (e != null) {
        AppManager.Companion.getInstance().getLogger().error("deserializer", "parser wtfResp fail", e);
      }
    }
    return resp;
  }
}
