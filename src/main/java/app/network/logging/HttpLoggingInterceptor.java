/*
 * An OkHttp interceptor that first merges the Builder's fixed headers into each request, then,
 * when enabled and the level is not NONE, logs the request, times the call and logs the response
 * through LogWriter. The request content subtype picks the matched or the plain request log. The
 * response content subtype decides whether only the metadata is logged, or the body is read,
 * formatted, logged and re-attached. The Builder holds the settings and build() hands the Builder
 * itself to the interceptor, which reads the level and headers from it on each request.
 */
package app.network.logging;

import android.text.TextUtils;

import app.codec.decode.Base64DecodeKt;

import com.jra.crypto.NativeStringDecryptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpLoggingInterceptor implements Interceptor {

    /**
     * Read on every request, so level or header changes made later on the same Builder still take
     * effect.
     */
    private Builder builder;
    /**
     * Copied once at construction, so a later setEnabled call on the Builder does not change this
     * interceptor.
     */
    private boolean enabled;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // Configured headers come first, the request's own headers are appended after them
        if (builder.getHeaders().size() > 0) {
            Headers originalHeaders = original.headers();
            Set<String> names = originalHeaders.names();
            Iterator<String> it = names.iterator();
            Request.Builder requestBuilder = original.newBuilder();
            Headers configured = builder.getHeaders();
            // headers() replaces the whole header set, and addHeader then appends, so a name
            // present in both ends up with both values.
            requestBuilder.headers(configured);
            while (it.hasNext()) {
                String key = it.next();
                // get returns the last value for a name, and names() holds each name once, so a
                // request header repeated under one name is re-added once, with its last value.
                String value = originalHeaders.get(key);
                requestBuilder.addHeader(key, value);
            }
            original = requestBuilder.build();
        }

        long t1;
        long t2;
        String headers;
        List<String> segments = new ArrayList();
        // This check comes after the header merge, so the short path still sends the merged
        // request.
        if (!enabled
                || builder.getLevel() == LogLevel.NONE) {
            return chain.proceed(original);
        }
        boolean hasMatchingSubtype = false;
        // Null when the request has no body or the body has no content type, which sends it down
        // the plain logging path.
        String subtype = original.body() != null ? original.body().contentType() != null ? original.body().contentType().subtype() : null : null;
        if (subtype != null && (subtype.contains(Base64DecodeKt.decodeString(new byte[]{}, 89)) || subtype.contains(Base64DecodeKt.decodeString(new byte[]{}, 89)) || subtype.contains(Base64DecodeKt.decodeString(new byte[]{}, 151)) || subtype.contains(NativeStringDecryptor.decryptToString(new byte[]{}, 193)))) {
            hasMatchingSubtype = true;
        }
        if (hasMatchingSubtype) {
            LogWriter.logMatchedRequest(builder, original);
        } else {
            LogWriter.logRequest(builder, original);
        }

        t1 = System.nanoTime();
        Response originalResponse = chain.proceed(original);
        // The tag, when set, must be a Request; its encoded path segments go to the log writer,
        // otherwise the empty list is passed.
        if (original.tag() != null) {
            segments = ((Request) original.tag()).url().encodedPathSegments();
        }
        t2 = System.nanoTime();

        // toMillis truncates, so 2,500,000 ns of elapsed time is logged as 2 ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(t2 - t1);
        headers = originalResponse.headers().toString();
        int code = originalResponse.code();
        boolean isSuccessful = originalResponse.isSuccessful();
        ResponseBody responseBody = originalResponse.body();
        MediaType contentType = responseBody.contentType();
        String subtype2 = contentType != null ? contentType.subtype() : null;
        // A response with no content type, or a subtype outside this set, is logged without its
        // body and returned untouched.
        if (subtype2 == null ||
                !(subtype2.contains(NativeStringDecryptor.decryptToString(new byte[]{}, 48))
                        || subtype2.contains(Base64DecodeKt.decodeString(new byte[]{}, 67))
                        || subtype2.contains(NativeStringDecryptor.decryptToString(new byte[]{}, 195))
                        || subtype2.contains(NativeStringDecryptor.decryptToString(new byte[]{}, 197)))) {
            LogWriter.logResponse(builder, tookMs, isSuccessful, code, headers, segments);
            return originalResponse;
        }
        // The body is consumed for logging, so a fresh one is attached to the returned response
        ResponseBody loggedBody = null;
        try {
            // string() reads the whole body into memory and closes it, so the original response
            // body cannot be read again.
            String resp = responseBody.string();
            // the body read stays the caller's even if formatting or logging it fails
            loggedBody = ResponseBody.create(contentType, resp);
            String bodyString = LogWriter.formatBody(resp);
            LogWriter.logResponseBody(builder, tookMs, isSuccessful, code, headers, bodyString, segments);
            // The returned response carries the formatted text; if formatting or logging throws,
            // the raw text set above stays in place.
            loggedBody = ResponseBody.create(contentType, bodyString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return originalResponse.newBuilder().body(loggedBody).build();
    }

    private HttpLoggingInterceptor(Builder builder) {
        this.builder = builder;
        this.enabled = Builder.isEnabled(builder);
    }

    /**
     * Holds the logging settings and the fixed headers; the interceptor keeps a reference to it
     * rather than a copy.
     */
    public static class Builder {

        /**
         * Static, so setDefaultTag on any Builder changes the fallback tag for every Builder.
         */
        private static String defaultTag = Base64DecodeKt.decodeString(new byte[]{}, 176);
        private String requestTag;
        private String responseTag;
        private LogLevel level = LogLevel.BASIC;
        private int depth = 4;
        private LogSink sink;
        private boolean enabled;
        /**
         * Filled by setHeader; set replaces any earlier value under the same name, so each name
         * keeps one value.
         */
        private Headers.Builder headersBuilder = new Headers.Builder();

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setLevel(LogLevel level) {
            this.level = level;
            return this;
        }

        public LogLevel getLevel() {
            return this.level;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public Builder setRequestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder setHeader(String key, String value) {
            this.headersBuilder.set(key, value);
            return this;
        }

        /**
         * Builds a new Headers object on each call, and intercept calls it twice per request.
         */
        public Headers getHeaders() {
            return this.headersBuilder.build();
        }

        public Builder setResponseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        public int getDepth() {
            return this.depth;
        }

        public Builder setDefaultTag(String tag) {
            defaultTag = tag;
            return this;
        }

        public Builder setSink(LogSink sink) {
            this.sink = sink;
            return this;
        }

        public LogSink getSink() {
            return this.sink;
        }

        /**
         * A null or empty tag falls back to the shared default; with requestTag set to "" a
         * request gets defaultTag.
         */
        public String selectTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(this.requestTag) ? defaultTag : this.requestTag;
            }
            return TextUtils.isEmpty(this.responseTag) ? defaultTag : this.responseTag;
        }

        public HttpLoggingInterceptor build() {
            return new HttpLoggingInterceptor(this);
        }
    }
}
