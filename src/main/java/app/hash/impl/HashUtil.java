/*
 * Hashes strings with MessageDigest and renders the digest as text, two characters per byte, from
 * the platform-default-charset bytes of the input. md5Hex maps each unsigned byte through the
 * sixteen-entry HEX_DIGITS table via bytesToHex and byteToHex, and returns the input itself on
 * failure. md5 formats each byte with Integer.toHexString instead and returns an empty string on
 * failure.
 */
package app.hash.impl;

import app.codec.decode.Base64DecodeKt;
import com.jra.crypto.NativeStringDecryptor;

import java.security.MessageDigest;

public final class HashUtil {
    /**
     * Sixteen entries, indexed 0 to 15 by the high and low halves of a byte in byteToHex.
     */
    private static final String[] HEX_DIGITS = {NativeStringDecryptor.decryptToString(new byte[]{62}, 23),
            NativeStringDecryptor.decryptToString(new byte[]{-127}, 166),
            Base64DecodeKt.decodeString(new byte[]{}, 166),
            NativeStringDecryptor.decryptToString(new byte[]{-93}, 146), NativeStringDecryptor.decryptToString(new byte[]{52}, 16),
            NativeStringDecryptor.decryptToString(new byte[]{101}, 58), NativeStringDecryptor.decryptToString(new byte[]{54}, 32), NativeStringDecryptor.decryptToString(new byte[]{55}, 8),
            Base64DecodeKt.decodeString(new byte[]{}, 161),
            Base64DecodeKt.decodeString(new byte[]{}, 63),
            NativeStringDecryptor.decryptToString(new byte[]{-31}, 124),
            Base64DecodeKt.decodeString(new byte[]{}, 53),
            Base64DecodeKt.decodeString(new byte[]{}, 164),
            NativeStringDecryptor.decryptToString(new byte[]{126}, 53), NativeStringDecryptor.decryptToString(new byte[]{-75}, 106),
            NativeStringDecryptor.decryptToString(new byte[]{-128}, 75)};
    /**
     * As an int this is 0xFFFFFF00. OR-ing it onto an unsigned byte makes toHexString print
     * exactly eight digits.
     */
    private static final int BYTE_MASK = -256;
    /**
     * Skips the six leading f digits so that only the byte's own two digits remain.
     */
    private static final int HEX_SUBSTRING_START = 6;
    private static final int UNSIGNED_BYTE_MASK = 255;

    private HashUtil() {}

    public static String md5Hex(String str) {
        String sourceString = null;
        try {
            // A null input throws here before sourceString is assigned, so the catch returns null.
            sourceString = new String(str);
            return bytesToHex(MessageDigest.getInstance(Base64DecodeKt.decodeString(new byte[]{}, 39)).digest(sourceString.getBytes()));
        } catch (Exception e) {
            // On failure the caller gets the plain input back, which has the same type as a
            // digest.
            return sourceString;
        }
    }

    // Two hex digits of the byte read as unsigned.
    private static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            n += 256;
        }
        // Example: byte -1 becomes 255, giving indexes 15 and 15; byte 10 gives indexes 0 and 10.
        int d1 = n / 16;
        int d2 = n % 16;
        String[] strArr = HEX_DIGITS;
        return strArr[d1] + strArr[d2];
    }

    public static String md5(String origin) {
        String md5str = "";
        try {
            byte[] algorithm = new byte[5];
            algorithm[0] = 106;
            algorithm[1] = 56;
            algorithm[2] = 118;
            algorithm[3] = 56;
            algorithm[4] = 10;
            // The algorithm name is decoded from the five bytes set just above.
            byte[] digest = MessageDigest.getInstance(Base64DecodeKt.decodeString(algorithm, 161)).digest(origin.getBytes());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Setting the high bits keeps the leading zero of the last two hex digits.
                md5str = Integer.toHexString(digest[i] & UNSIGNED_BYTE_MASK | BYTE_MASK).substring(HEX_SUBSTRING_START);
                builder.append(md5str);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null origin, yields an empty string rather than null.
            return "";
        }
    }

    private static String bytesToHex(byte[] b) {
        StringBuffer md5str = new StringBuffer();
        // An empty array yields an empty string.
        for (int i = 0; i < b.length; i++) {
            md5str.append(byteToHex(b[i]));
        }
        return md5str.toString();
    }
}
