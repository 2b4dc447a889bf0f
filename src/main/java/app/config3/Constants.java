/*
 * Holds two groups of public static String values, AltKeys and Keys, that other code reads
 * directly by field name. Each keyN is filled when its nested class is first initialized, by
 * calling either NativeStringDecryptor.decryptToString or Base64DecodeKt.decodeString with an
 * empty byte array and an int. Initializers run in declaration order, key1 first, and no call
 * happens until a field of that nested class is first touched. No field is final, so any code can
 * overwrite a value after initialization.
 */
package app.config3;

public final class Constants {

    /**
     * Being a static nested class, it needs no Constants instance; its static initializer makes
     * fifteen decoder calls and three null assignments, in order, on the first access to any field
     * here.
     */
    public static class AltKeys {

        /**
         * If this or any later initializer throws, AltKeys fails with ExceptionInInitializerError,
         * and each later access to it throws NoClassDefFoundError.
         */
        public static String key1 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 191);


        /**
         * Base64DecodeKt is a Kotlin file class, so its top-level decodeString is called from Java
         * as a plain static method.
         */
        public static String key2 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 246);

        /**
         * Left null, so a caller that dereferences key3 without a null check throws
         * NullPointerException; key8 and key11 below behave the same way.
         */
        public static String key3 = null;


        public static String key4 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 68);

        public static String key5 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 135);

        public static String key6 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 160);

        public static String key7 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 237);

        public static String key8 = null;

        public static String key9 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 93);

        public static String key10 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 166);

        public static String key11 = null;

        public static String key12 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 192);

        public static String key13 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 42);

        public static String key14 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 253);

        public static String key15 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 0);

        public static String key16 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 141);

        public static String key17 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 45);

        public static String key18 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 178);

        // The names BaseAppInfo reads. Which keyN above each one stood for is not recovered, so they stay unset.
        public static String appId = null;
        /**
         * Like appId, the fields from appName through userId start null and make no decoder call;
         * they hold a value only if code elsewhere assigns one, which it can because they are
         * public and non-final.
         */
        public static String appName = null;
        public static String appVersion = null;
        public static String channel = null;
        public static String sdkToken = null;
        public static String deviceBrand = null;
        public static String userAgent = null;
        public static String refreshToken = null;
        public static String buildType = null;
        public static String country = null;
        public static String processName = null;
        public static String userId = null;
        // The name app.wallpaper.AppBootstrap reads for its report extras; which keyN above it stood for is not
        // recovered, so it is empty (not null: the caller calls toString() on it).
        public static String KEY = "";

    }

    /**
     * Final and static, and initialized apart from AltKeys: touching a field here runs the
     * sixty-nine decoder calls below but none of AltKeys', and the reverse also holds.
     */
    public static final class Keys {

        /**
         * Every field in Keys comes from a call and none is left null, so one failing call fails
         * initialization of the whole class.
         */
        public static String key1 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 136);

        public static String key2 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 239);

        public static String key3 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 240);

        public static String key4 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 120);

        public static String key5 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 126);

        public static String key6 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 111);

        public static String key7 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 78);

        public static String key8 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 182);

        public static String key9 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 156);

        public static String key10 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 149);

        public static String key11 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 63);

        public static String key12 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 183);

        public static String key13 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 214);

        public static String key14 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 190);

        public static String key15 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 115);

        public static String key16 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 167);

        public static String key17 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 172);

        public static String key18 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 202);

        /**
         * Passes the same arguments as AltKeys.key4, but the two fields are separate: reassigning
         * one leaves the other unchanged.
         */
        public static String key19 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 68);

        public static String key20 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 254);

        public static String key21 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 71);

        public static String key22 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 174);

        public static String key23 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 194);

        public static String key24 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 77);

        public static String key25 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 157);

        public static String key26 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 207);

        /**
         * Same arguments as key18; each is its own call, so that decoder runs twice with this
         * input during initialization.
         */
        public static String key27 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 202);

        public static String key28 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 142);

        public static String key29 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 55);

        public static String key30 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 75);

        public static String key31 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 207);

        public static String key32 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 227);

        public static String key33 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 41);

        public static String key34 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 135);

        public static String key35 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 144);

        public static String key36 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 230);

        /**
         * Same decryptToString arguments as key3, made as a second call.
         */
        public static String key37 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 240);

        /**
         * Same decodeString arguments as key15.
         */
        public static String key38 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 115);

        public static String key39 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 10);

        public static String key40 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 217);

        public static String key41 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 3);

        public static String key42 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 105);

        /**
         * Same decodeString arguments as key33.
         */
        public static String key43 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 41);

        public static String key44 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 99);

        public static String key45 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 235);

        public static String key46 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 47);

        public static String key47 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 148);

        public static String key48 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 60);

        public static String key49 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 6);

        public static String key50 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 129);

        public static String key51 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 237);

        public static String key52 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 56);

        public static String key53 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 33);

        public static String key54 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 171);

        public static String key55 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 121);

        public static String key56 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 23);

        public static String key57 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 34);

        public static String key58 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 167);

        public static String key59 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 57);

        public static String key60 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 150);

        /**
         * Same decodeString arguments as key59.
         */
        public static String key61 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 57);

        public static String key62 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 92);

        public static String key63 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 242);

        public static String key64 = app.codec.decode.Base64DecodeKt.decodeString(new byte[]{}, 117);

        public static String key65 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 217);

        public static String key66 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 97);

        /**
         * Same decryptToString arguments as key54.
         */
        public static String key67 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 171);

        public static String key68 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 252);

        /**
         * Last initializer of Keys; once it returns, class initialization completes, and the JVM
         * makes all sixty-nine values visible to every thread that later reads them.
         */
        public static String key69 = com.jra.crypto.NativeStringDecryptor.decryptToString(new byte[]{}, 169);

    }

}
