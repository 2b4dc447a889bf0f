/*
 * Builds Retrofit services with a Gson converter and an RxJava 3 adapter on the io scheduler, over
 * OkHttp clients cached per redirect and cache flag pair. init must run before the first client is
 * built, because the disk cache directory comes from the stored application context. Each client
 * gets the shared header interceptor, optionally the offline cache interceptor, the single shared
 * disk cache and, in debug mode, a body-level logging interceptor. The optional AdContext wraps
 * the converter and adapter factories, and the optional FieldReader can adjust both the Retrofit
 * builder and the client builder.
 */
package app.network.retrofit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.codec.decode.Base64DecodeKt;
import app.logging.Logger2;
import app.network.logging.HttpLoggingInterceptor;
import app.network.logging.JulLogSink;
import app.network.logging.LogLevel;
import app.network.util.NetworkUtils;

import com.jra.crypto.NativeStringDecryptor;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.provider.GsonHolder;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory {

    public static final int MAX_ATTEMPTS = 12;
    public static final String clientLazy = NativeStringDecryptor.decryptToString(new byte[]{}, 254);
    /**
     * Read only when a client is first built for a slot, so changing it afterwards leaves cached
     * clients as they were.
     */
    public static boolean debugEnabled;

    // One cached client per redirect/cache flag combination, see slotIndex
    private static OkHttpClient[] clientCache = new OkHttpClient[4];
    // One disk cache for all the clients: two caches must not share its directory
    private static Cache cache;
    /**
     * When null, createService uses identityAdContext, which leaves both factories unchanged.
     */
    private static AdContext adContext;
    private static Context appContext;
    /**
     * Its configureClient hook runs only when a slot's client is first built, while configure runs
     * on every createService call.
     */
    private static FieldReader fieldReader;

    /**
     * The fallback used when no AdContext is set: it returns each factory unchanged.
     */
    private static final AdContext identityAdContext = new AdContext() {
        @Override
        public Converter.Factory wrapConverterFactory(Converter.Factory delegate) {
            return delegate;
        }
        @Override
        public CallAdapter.Factory wrapCallAdapterFactory(CallAdapter.Factory delegate) {
            return delegate;
        }
    };

    // Adds a header carrying the cache lifetime to responses received while offline
    private static final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);

            // Connectivity is checked after the network call, so responses received while online
            // pass through unchanged.
            boolean online = NetworkUtils.isNetworkConnected(getContext());
            if (online) {
                return response;
            }

            // 28 days is 28 × 86,400 = 2,419,200 seconds, appended as text to the fixed value
            // prefix.
            long cacheSec = TimeUnit.DAYS.toSeconds(28);
            String headerName = Base64DecodeKt.decodeString(new byte[]{}, 218);
            String headerValuePrefix = NativeStringDecryptor.decryptToString(new byte[]{}, 146);
            // header() replaces any value the server sent under this name.
            return response.newBuilder().header(headerName, headerValuePrefix + cacheSec).build();
        }
    };

    /**
     * One instance is shared by every cached client, so its header value and any suffix apply to
     * all of them; the base value is a fixed prefix, the SDK level and a fixed ending.
     */
    private static final HeaderInterceptor headerInterceptor = new HeaderInterceptor(new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 78)).append(Build.VERSION.SDK_INT).append(Base64DecodeKt.decodeString(new byte[]{-69}, 196)).toString());

    public interface AdContext {
        Converter.Factory wrapConverterFactory(Converter.Factory delegate);
        CallAdapter.Factory wrapCallAdapterFactory(CallAdapter.Factory delegate);
    }

    public interface FieldReader {
        void configure(Class<?> serviceClass, Retrofit.Builder builder);
        void configureClient(OkHttpClient.Builder builder);
    }

    private RetrofitFactory() {}

    /**
     * Only the first call stores a context; keeping the application context means no activity is
     * held.
     */
    public static void init(Context c) {
        if (appContext == null) {
            appContext = c.getApplicationContext();
        }
    }

    public static <S> S createService(Class<S> serviceClass, String baseUrl, boolean redirect, boolean useCache) {
        // A null URL becomes empty; an empty one gets no suffix, and only a non-empty URL not
        // ending in '/' gets the fixed suffix appended.
        if (baseUrl == null) {
            baseUrl = "";
        } else if (baseUrl.length() > 0 && baseUrl.charAt(baseUrl.length() - 1) != '/') {
            StringBuilder urlBuilder = new StringBuilder().append(baseUrl);
            baseUrl = urlBuilder.append(Base64DecodeKt.decodeString(new byte[]{}, 62)).toString();
        }

        AdContext resolvedAdContext = adContext != null ? adContext : identityAdContext;

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(resolvedAdContext.wrapConverterFactory(
                        GsonConverterFactory.create(GsonHolder.INSTANCE.getGson())))
                .addCallAdapterFactory(resolvedAdContext.wrapCallAdapterFactory(
                        RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io())));

        // Services created with the same flag pair share one client, and so its connection pool
        // and interceptors.
        builder.client(createClient(redirect, useCache));

        // Runs after the client and factories are set, so it can replace any of them for this
        // service.
        if (fieldReader != null) {
            fieldReader.configure(serviceClass, builder);
        }

        // A new Retrofit instance is built on every call; only the OkHttp client is reused.
        return builder.build().create(serviceClass);
    }

    /**
     * Changes the header for requests from every cached client, because all of them hold the same
     * interceptor.
     */
    public static void setHeaderSuffix(String suffix) {
        headerInterceptor.setSuffix(suffix);
    }

    public static void setAdContext(AdContext ctx) {
        adContext = ctx;
    }

    public static void setFieldReader(FieldReader reader) {
        fieldReader = reader;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Clients are built lazily per slot, and the debug flag, FieldReader and cache settings in
     * force at that moment stay with the client.
     */
    public static OkHttpClient createClient(boolean redirect, boolean useCache) {
        int slot = slotIndex(redirect, useCache);
        OkHttpClient client = clientCache[slot];
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder();

            // Always connect directly, ignoring any system proxy
            b.proxySelector(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                }
            });

            // Added first, so the cache and logging interceptors see the request with this header
            // already set.
            b.addInterceptor(headerInterceptor);
            if (useCache) {
                b.addInterceptor(cacheInterceptor);
            }

            // The directory is worked out on every build, but only the first build creates the
            // Cache; later clients reuse it.
            File cacheDirectory = new File(getContext().getCacheDir(), NativeStringDecryptor.decryptToString(new byte[]{}, 133));
            // 10 × 1024 × 1024 = 10,485,760 bytes.
            int cacheSize = 10 * 1024 * 1024;
            if (cache == null) {
                cache = new Cache(cacheDirectory, cacheSize);
            }
            b.cache(cache);

            if (fieldReader != null) {
                fieldReader.configureClient(b);
            }

            if (debugEnabled) {
                int max = 4;

                Logger2.logTrace(NativeStringDecryptor.decryptToString(new byte[]{}, 206));

                // Enabled is set here, so only the BODY level and the Builder settings decide what
                // this logger writes.
                HttpLoggingInterceptor.Builder logBuilder = new HttpLoggingInterceptor.Builder()
                        .setEnabled(true)
                        .setLevel(LogLevel.BODY)
                        .setDepth(max)
                        .setSink(new JulLogSink())
                        .setRequestTag(NativeStringDecryptor.decryptToString(new byte[]{}, 109))
                        .setResponseTag(NativeStringDecryptor.decryptToString(new byte[]{}, 141))
                        .setHeader(NativeStringDecryptor.decryptToString(new byte[]{}, 46), Base64DecodeKt.decodeString(new byte[]{}, 230));

                b.addInterceptor(logBuilder.build());
            } else {
                Logger2.logTrace(NativeStringDecryptor.decryptToString(new byte[]{}, 255));
            }

            // The false slots (2 and 3) disable both plain and HTTPS redirects; the true slots
            // keep OkHttp's defaults.
            if (!redirect) {
                b.followRedirects(false);
                b.followSslRedirects(false);
            }

            TimeUnit sec = TimeUnit.SECONDS;
            // Timeouts are in seconds: 10 to connect, 30 each for writes and reads.
            b.connectTimeout(10, sec);
            b.writeTimeout(30, sec);
            b.readTimeout(30, sec);

            client = b.build();
            // Only the slot for this flag pair is filled; the other three are built when first
            // requested.
            clientCache[slot] = client;
        }
        return client;
    }

    /**
     * Maps the flags to four distinct slots: (true, false) to 0, (true, true) to 1, (false, false)
     * to 2 and (false, true) to 3.
     */
    private static int slotIndex(boolean redirect, boolean useCache) {
        if (redirect) {
            return useCache ? 1 : 0;
        }
        return useCache ? 3 : 2;
    }

    /**
     * Sets one fixed-name header on each request to a base value plus an optional suffix.
     */
    public static class HeaderInterceptor implements Interceptor {
        private String baseHeader;
        private String currentHeader;

        /**
         * The suffix always goes onto the base value, not the current one, so calls don't pile up:
         * "Xa" after setSuffix("a"), then "Xb" after setSuffix("b").
         */
        public synchronized void setSuffix(String suffix) {
            if (!TextUtils.isEmpty(suffix)) {
                currentHeader = baseHeader + suffix;
            } else {
                currentHeader = baseHeader;
            }
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request original = chain.request();
            // Read once into a local, so a setSuffix call during this request cannot change the
            // value part way.
            String header = currentHeader;
            // An empty value sends the request unchanged rather than adding an empty header.
            if (TextUtils.isEmpty(header)) {
                return chain.proceed(original);
            } else {
                Request.Builder b = original.newBuilder();
                // header() replaces any value the request already had under this name.
                b.header(NativeStringDecryptor.decryptToString(new byte[]{}, 104), header);
                b.method(original.method(), original.body());
                return chain.proceed(b.build());
            }
        }

        private HeaderInterceptor(String header) {
            baseHeader = header;
            currentHeader = header;
        }
    }
}
