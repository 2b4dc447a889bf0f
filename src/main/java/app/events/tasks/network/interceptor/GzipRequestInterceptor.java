/*
 * OkHttp interceptor that gzip-compresses outgoing request bodies as they stream and marks the
 * request with a header, leaving other requests untouched.
 */
package app.events.tasks.network.interceptor;

import app.codec.decode.Base64DecodeKt;

import com.jra.crypto.NativeStringDecryptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {

    /**
     * Wraps body so its bytes pass through a GzipSink as they are written; closing gz finishes the
     * gzip stream and writes its trailer.
     */
    private RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gz = Okio.buffer(new GzipSink(sink));
                body.writeTo(gz);
                gz.close();
            }

            @Override
            public long contentLength() {
                // The compressed size is not known before writing, so -1 reports an unknown
                // length.
                return -1;
            }
        };
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests without a body, or already carrying the header checked here, are sent on
        // unchanged.
        if (request.body() == null
                || request.header(Base64DecodeKt.decodeString(new byte[]{}, 75)) != null) {
            return chain.proceed(request);
        }
        Request compressed = request.newBuilder()
                .header(Base64DecodeKt.decodeString(new byte[]{}, 72),
                        NativeStringDecryptor.decryptToString(new byte[]{}, 25))
                .method(request.method(), gzipBody(request.body()))
                .build();
        return chain.proceed(compressed);
    }
}
