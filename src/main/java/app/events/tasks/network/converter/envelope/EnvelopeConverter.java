/*
 * Retrofit converter that reads a response body as a JSON envelope with code, message and data
 * fields, checks the code against the expected success code, and returns either the envelope
 * itself or the data mapped to the target type. Every failure surfaces as ApiException, and the
 * body is closed whatever the outcome.
 */
package app.events.tasks.network.converter.envelope;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.jra.crypto.NativeStringDecryptor;

import app.codec.decode.Base64DecodeKt;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class EnvelopeConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;
    private final Gson gson;
    private final JsonParser parser;
    /**
     * The code the envelope must carry for the call to succeed; any other value becomes an
     * ApiException.
     */
    private final int successCode;

    public EnvelopeConverter(Type type, Gson gson, JsonParser parser, int successCode) {
        this.type = type;
        this.gson = gson;
        this.parser = parser;
        this.successCode = successCode;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T data;
        try {
            // getAsJsonObject throws if the top-level JSON is not an object, such as an array, and
            // the outer catch wraps that into an ApiException.
            JsonElement node = parser.parse(value.charStream());
            JsonObject object = node.getAsJsonObject();
            ApiResponse response = null;
            {
                try {
                    JsonPrimitive codeNode = object.getAsJsonPrimitive(
                            NativeStringDecryptor.decryptToString(new byte[]{}, 74));
                    JsonPrimitive messageNode = object.getAsJsonPrimitive(
                            NativeStringDecryptor.decryptToString(new byte[]{}, 17));
                    // The message field has a second key as a fallback when the first is absent.
                    if (messageNode == null) {
                        messageNode = object.getAsJsonPrimitive(Base64DecodeKt.decodeString(new byte[]{}, 17));
                    }
                    JsonElement dataNode = object.get(
                            Base64DecodeKt.decodeString(new byte[]{}, 182));
                    // An envelope is built only if at least one of the three fields exists; an
                    // object with none of them leads to the ApiException below.
                    if (codeNode != null || messageNode != null || dataNode != null) {
                        response = new ApiResponse();
                    }
                    if (response != null) {
                        // A missing code keeps ERROR_UNKNOWN and a missing message keeps the empty
                        // string, both from ApiResponse's defaults.
                        if (codeNode != null) {
                            response.code = codeNode.getAsInt();
                        }
                        if (messageNode != null) {
                            response.message = messageNode.getAsString();
                        }
                        response.data = dataNode;
                    }
                } catch (JsonSyntaxException e) {
                    throw new ApiException(NativeStringDecryptor.decryptToString(new byte[]{}, 97), e, ApiResponse.ERROR_UNKNOWN, "");
                }
            }
            if (response == null) {
                throw new ApiException(NativeStringDecryptor.decryptToString(new byte[]{}, 220), null, ApiResponse.ERROR_UNKNOWN, "");
            }

            // Example: code 5 with an empty message and success code 0 gives detail "5"; with a
            // message present, the message becomes the detail.
            if (response.code != successCode) {
                String detail;
                if (TextUtils.isEmpty(response.message)) {
                    detail = String.valueOf(response.code);
                } else {
                    detail = response.message;
                }
                throw new ApiException(NativeStringDecryptor.decryptToString(new byte[]{}, 116), null, response.code, detail);
            }

            // Callers asking for ApiResponse get the whole envelope and skip data mapping.
            if (type == ApiResponse.class) {
                return (T) response;
            }

            if (response.data != null) {
                data = (T) gson.getAdapter(TypeToken.get(type)).fromJsonTree(response.data);
            } else {
                // With no data, the raw type is built through its public no-argument constructor;
                // an interface or a class without one fails and becomes an ApiException.
                TypeToken<?> newType = TypeToken.get(type);
                try {
                    data = (T) newType.getRawType().getConstructor().newInstance();
                } catch (Exception e) {
                    throw new ApiException(Base64DecodeKt.decodeString(new byte[]{}, 160), e, ApiResponse.ERROR_UNKNOWN, "");
                }
            }

            return data;
        } catch (Exception exception) {
            // ApiExceptions thrown above pass through unchanged; any other exception, such as a
            // parse or number error, is wrapped with ERROR_UNKNOWN.
            if (exception instanceof ApiException) {
                throw exception;
            }
            throw new ApiException(NativeStringDecryptor.decryptToString(new byte[]{}, 247), exception, ApiResponse.ERROR_UNKNOWN, Base64DecodeKt.decodeString(new byte[]{}, 118));
        } finally {
            // Closing in finally releases the body on both success and failure.
            value.close();
        }
    }
}
