/*
 * Holds a mutable pair of ints, position and offset, with value equality, a matching hash and a
 * text form. The text is built from two decoded strings and a closing parenthesis.
 */
package app.feature.cursor;

import app.codec.decode.Base64DecodeKt;

import com.jra.crypto.NativeStringDecryptor;

public final class Cursor2 {
    public int offset;
    public int position;

    public Cursor2(int i, int i2, int i3) {
        // Bits 1 and 2 of the mask replace the first and second argument with 0.
        i = (i3 & 1) != 0 ? 0 : i;
        i2 = (i3 & 2) != 0 ? 0 : i2;
        this.position = i;
        this.offset = i2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Cursor2)) {
            return false;
        }
        Cursor2 cursor = (Cursor2) obj;
        if (this.position != cursor.position) {
            return false;
        }
        return this.offset == cursor.offset;
    }

    public int hashCode() {
        // Computes position * 31 + offset, so (1, 2) hashes to 33, and equal cursors always share
        // a hash.
        return (this.position * 31) + this.offset;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(NativeStringDecryptor.decryptToString(new byte[0], 191));
        sb.append(this.position);
        sb.append(Base64DecodeKt.decodeString(new byte[0], 126));
        return sb.append(this.offset).append(')').toString();
    }

    public Cursor2() {
        // Mask 3 sets both bits, so this cursor is always (0, 0) whatever values are passed.
        this(0, 0, 3);
    }
}
