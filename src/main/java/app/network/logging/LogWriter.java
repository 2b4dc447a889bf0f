/*
 * Builds request and response log text according to the builder's level and sends it all through
 * write. write logs at priority 4 under the builder's request or response tag and falls back to
 * LogSink.DEFAULT when the builder has no sink. Request entries start from requestLine and
 * response entries from responseLine. Only logMatchedRequest and logResponseBody add a body, and
 * only at BODY level.
 */
package app.network.logging;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes what HttpLoggingInterceptor sees to its builder's sink, under the builder's request or response tag:
 * the request line (with headers and body at HEADERS/BODY), and the response code, time, path and body.
 */
final class LogWriter {
    private static final int INFO = 4;

    private LogWriter() {
    }

    private static void write(HttpLoggingInterceptor.Builder builder, boolean isRequest, String text) {
        LogSink sink = builder.getSink() != null ? builder.getSink() : LogSink.DEFAULT;
        sink.log(INFO, builder.selectTag(isRequest), text);
    }

    private static String requestLine(HttpLoggingInterceptor.Builder builder, Request request) {
        String line = request.method() + " " + request.url();
        // BASIC gives just the method and URL; any other level puts the headers on the next line.
        return builder.getLevel() == LogLevel.BASIC ? line : line + "\n" + request.headers();
    }

    /** A request whose body is text: its body is written too at BODY level. */
    static void logMatchedRequest(HttpLoggingInterceptor.Builder builder, Request request) {
        String text = requestLine(builder, request);
        // A request without a body is logged with its line and headers only, even at BODY level.
        if (builder.getLevel() == LogLevel.BODY && request.body() != null) {
            try {
                // The body is copied into a fresh buffer and read back as UTF-8. If writing fails,
                // the exception text takes the body's place and the entry is still logged.
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                text = text + "\n" + formatBody(buffer.readUtf8());
            } catch (IOException e) {
                text = text + "\n" + e;
            }
        }
        write(builder, true, text);
    }

    static void logRequest(HttpLoggingInterceptor.Builder builder, Request request) {
        write(builder, true, requestLine(builder, request));
    }

    static void logResponse(HttpLoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful, int code,
                            String headers, List<String> segments) {
        write(builder, false, responseLine(builder, tookMs, isSuccessful, code, headers, segments));
    }

    static void logResponseBody(HttpLoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful, int code,
                                String headers, String body, List<String> segments) {
        String text = responseLine(builder, tookMs, isSuccessful, code, headers, segments);
        // The headers arrive already formatted; the raw body is appended only at BODY level,
        // without formatBody.
        write(builder, false, builder.getLevel() == LogLevel.BODY ? text + "\n" + body : text);
    }

    private static String responseLine(HttpLoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful,
                                       int code, String headers, List<String> segments) {
        // For example, code 200, success, 35 ms and segments [v1, user] give "200 true 35ms [v1,
        // user]".
        String line = code + " " + isSuccessful + " " + tookMs + "ms " + segments;
        return builder.getLevel() == LogLevel.BASIC ? line : line + "\n" + headers;
    }

    /** JSON text re-indented by four spaces; other text as it is. */
    static String formatBody(String body) {
        // Only the trimmed text picks the parser. Malformed JSON, or text starting with neither
        // bracket, comes back as the untrimmed original.
        String trimmed = body.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(4);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
        } catch (Exception e) {
            return body;
        }
        return body;
    }
}
