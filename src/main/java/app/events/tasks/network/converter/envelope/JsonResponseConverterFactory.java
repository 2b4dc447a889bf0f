/*
 * Retrofit converter factory that hands request bodies to a delegate factory and chooses, for each
 * call, between the delegate's response converter and an EnvelopeConverter. Method annotations
 * decide: SkipWrap sends the response to the delegate, and otherwise the envelope is unwrapped.
 */
package app.events.tasks.network.converter.envelope;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonResponseConverterFactory extends Converter.Factory {
    private Gson gson;
    private Converter.Factory delegate;

    /**
     * Skip JsonResponseConverterFactory response data unpacking.
     */
    private static final int FLAG_SKIP = 1 << 0;

    private static final int FLAG_UNWRAP = 1 << 1;

    private JsonParser parser;
    /**
     * Passed to every EnvelopeConverter as the success code the envelope must carry.
     */
    private int mode = FLAG_SKIP;

    private JsonResponseConverterFactory(Gson gson, Converter.Factory delegate, int mode) {
        this.gson = gson;
        this.delegate = delegate;
        this.parser = new JsonParser();
        this.mode = mode;
    }

    public static JsonResponseConverterFactory create(Gson gson, Converter.Factory delegate, int mode) {
        return new JsonResponseConverterFactory(gson, delegate, mode);
    }

    /**
     * Scans only until the first SkipWrap or JsonMarker, because the loop stops once flags turns
     * positive; so both flags are never set together, and an empty array returns 0.
     */
    public static int annotationFlags(Annotation[] annotations) {
        int flags = 0;
        for (int i = 0; i < annotations.length && flags <= 0; i++) {
            Annotation annotation = annotations[i];
            if (SkipWrap.class.isInstance(annotation)) {
                flags |= FLAG_SKIP;
            } else if (JsonMarker.class.isInstance(annotation)) {
                flags |= FLAG_UNWRAP;
            }
        }
        return flags;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        int flags = annotationFlags(annotations);
        // isPlainType returns false for every type, so only FLAG_SKIP selects the delegate; a
        // JsonMarker-only or unannotated method gets an EnvelopeConverter sharing this factory's
        // Gson and parser.
        boolean skipEnvelope = ((flags & FLAG_SKIP) == FLAG_SKIP) || isPlainType(type);
        return skipEnvelope ? delegate.responseBodyConverter(type, annotations, retrofit) : new EnvelopeConverter<>(type, gson, parser, mode);
    }

    /**
     * Whether the type should bypass envelope unwrapping; no type does.
     *
     * @param type the target type
     * @return always false
     */
    public static boolean isPlainType(Type type) {
        return false;
    }
}
