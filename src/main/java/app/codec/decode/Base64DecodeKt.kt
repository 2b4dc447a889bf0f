/*
 * Base64-decodes a byte array and hands the decoded bytes, together with the given key, to
 * NativeStringDecryptor.decrypt, returning the String it produces. Whole groups of four plain
 * symbols are decoded on a fast path. Anything else goes through a per-character state machine:
 * states 0 to 3 count the symbols of the current quad, and states 4 and 5 track padding. Table
 * entries of -1 are skipped, and -2 marks padding. Any other negative entry, or a bad ending,
 * raises IllegalArgumentException.
 */
@file:JvmName("Base64DecodeKt")

package app.codec.decode

import app.codec.decode.table.Base64Table
import com.jra.crypto.NativeStringDecryptor

/**
 * Base64-decodes [src] and decrypts the decoded bytes with [key].
 */
fun decodeString(src: ByteArray, key: Int): String =
    run {
        val decodeTable = Base64Table.DECODE
        val len = src.size
        // Upper bound on the output size, for example 8 input bytes give 6. Skipped characters and
        // padding make the real count smaller, so the array is trimmed before decryption.
        val maxOut = len * 3 / 4
        val out = ByteArray(maxOut)
        val last = 0 + len
        var p = 0
        var state = 0
        var value = 0
        var op = 0
        var valid = true
        loop@ while (true) {
            if (p >= last) break@loop
            if (state == 0) {
                // fast path: whole quads of plain symbols
                while (p + 4 <= last) {
                    // Packs four 6-bit values into 24 bits. If any entry is negative, its sign bit
                    // survives the shift and the OR, so the check below catches it and leaves p at
                    // the start of the quad for the slow path.
                    value = (decodeTable[src[p].toInt() and 0xff] shl 18) or
                            (decodeTable[src[p + 1].toInt() and 0xff] shl 12) or
                            (decodeTable[src[p + 2].toInt() and 0xff] shl 6) or
                            decodeTable[src[p + 3].toInt() and 0xff]
                    if (value < 0) break
                    // The bytes are split from the top down, for example "TWFu" gives 0x4D616E,
                    // which is written as 'M', 'a', 'n'.
                    out[op + 2] = value.toByte()
                    out[op + 1] = (value shr 8).toByte()
                    out[op] = (value shr 16).toByte()
                    op += 3
                    p += 4
                }
                if (p >= last) break@loop
            }
            // -1 marks a skipped character, -2 the padding character
            val d = decodeTable[src[p++].toInt() and 0xff]
            when (state) {
                0 -> {
                    if (d >= 0) {
                        value = d
                        state++
                    } else if (d != -1) {
                        valid = false
                        break@loop
                    }
                }
                1 -> {
                    if (d >= 0) {
                        value = (value shl 6) or d
                        state++
                    } else if (d != -1) {
                        valid = false
                        break@loop
                    }
                }
                2 -> {
                    if (d >= 0) {
                        value = (value shl 6) or d
                        state++
                    } else if (d == -2) {
                        // Two symbols hold 12 bits, and dropping the low 4 leaves one byte. State
                        // 4 then requires a second padding character.
                        out[op++] = (value shr 4).toByte()
                        state = 4
                    } else if (d != -1) {
                        valid = false
                        break@loop
                    }
                }
                3 -> {
                    if (d >= 0) {
                        value = (value shl 6) or d
                        out[op + 2] = value.toByte()
                        out[op + 1] = (value shr 8).toByte()
                        out[op] = (value shr 16).toByte()
                        op += 3
                        state = 0
                    } else if (d == -2) {
                        // Three symbols hold 18 bits, which give two bytes from shifts of 10 and
                        // 2. State 5 accepts nothing further except skipped characters.
                        out[op + 1] = (value shr 2).toByte()
                        out[op] = (value shr 10).toByte()
                        op += 2
                        state = 5
                    } else if (d != -1) {
                        valid = false
                        break@loop
                    }
                }
                4 -> {
                    if (d == -2) {
                        state++
                    } else if (d != -1) {
                        valid = false
                        break@loop
                    }
                }
                5 -> {
                    if (d != -1) {
                        valid = false
                        break@loop
                    }
                }
            }
        }
        // Input that ends mid-quad without padding is accepted for two or three symbols, with the
        // same byte extraction as the padded case. A lone symbol (state 1), or a single padding
        // character after two symbols (state 4), is rejected.
        if (valid) {
            when (state) {
                1, 4 -> valid = false
                2 -> out[op++] = (value shr 4).toByte()
                3 -> {
                    out[op++] = (value shr 10).toByte()
                    out[op++] = (value shr 2).toByte()
                }
            }
        }
        if (!valid) {
            throw IllegalArgumentException("")
        }
        // The copy is made only when skipped characters or padding left the buffer partly unused.
        val b64Decode = if (op == maxOut) out else out.copyOf(op)
        NativeStringDecryptor.decrypt(b64Decode, key)
    }
