/*
 * Builds a pair of inverse lookup tables in a static initializer. ENCODE_TABLE maps each six-bit
 * value from 0 to 63 to a byte code, and DECODE_TABLE maps those codes back, holding -1 for every
 * other index from 0 to 254.
 */
package app.http.interceptor;

public class Base642 {
    public static final byte[] CRLF_BYTES = "\r\n".getBytes();
    public static byte[] DECODE_TABLE = new byte[255];
    public static byte[] ENCODE_TABLE = new byte[64];

    static {
        int i;
        for (i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        for (i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        // Worked check: code 97 decodes to 26, and ENCODE_TABLE[26] is 97.
        for (i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte) (i + 65);
        }
        int i2 = 0;
        for (i = 26; i <= 51; i++) {
            ENCODE_TABLE[i] = (byte) (i2 + 97);
            i2++;
        }
        i2 = 52;
        for (i = 0; i <= 9; i++) {
            ENCODE_TABLE[i2] = (byte) (i + 48);
            i2++;
        }
        ENCODE_TABLE[62] = (byte) 43;
        ENCODE_TABLE[63] = (byte) 47;
    }
}
