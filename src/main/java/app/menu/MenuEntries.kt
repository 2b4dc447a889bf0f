/*
 * Assembles a fixed, ordered list of 31 pairs. The first part of each pair comes from one of two
 * string decoders, and the second part is a resource label read through the given context.
 */
package app.menu

import android.content.Context
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

/** Builds the entries, each a decoded string paired with a localized label. */
object MenuEntries {
    /**
     * A new list is built on every call. Each call decodes all 31 first parts again and reads
     * every label from ctx at that moment, so the labels follow whatever configuration ctx
     * carries. Entries are placed by position, and nothing removes duplicates, so a caller that
     * looks entries up by first part should not assume those values are unique. The twentieth
     * label is read through ctx.resources.getString, which returns the same string as
     * ctx.getString.
     */
    fun buildEntries(ctx: Context): List<Pair<String, String>> = listOf(
        Pair(decodeString(byteArrayOf(), 155), ctx.getString(R.string.lpv)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 204), ctx.getString(R.string.rm6)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 62), ctx.getString(R.string.qo6)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 93), ctx.getString(R.string.axz)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 16), ctx.getString(R.string.ib0)),
        Pair(decodeString(byteArrayOf(), 41), ctx.getString(R.string.g3a)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 160), ctx.getString(R.string.ngx)),
        Pair(decodeString(byteArrayOf(), 8), ctx.getString(R.string.a3s)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 253), ctx.getString(R.string.i5x)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 20), ctx.getString(R.string.eas)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 246), ctx.getString(R.string.apm)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 147), ctx.getString(R.string.j1p)),
        Pair(decodeString(byteArrayOf(), 6), ctx.getString(R.string.jrf)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 137), ctx.getString(R.string.m29)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 51), ctx.getString(R.string.kzn)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 175), ctx.getString(R.string.jjt)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 37), ctx.getString(R.string.ktz)),
        Pair(decodeString(byteArrayOf(), 221), ctx.getString(R.string.mmc)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 96), ctx.getString(R.string.ioh)),
        Pair(decodeString(byteArrayOf(), 254), ctx.resources.getString(R.string.app_name)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 16), ctx.getString(R.string.v6s)),
        Pair(decodeString(byteArrayOf(), 232), ctx.getString(R.string.jbi)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 70), ctx.getString(R.string.n3m)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 230), ctx.getString(R.string.ts1)),
        Pair(decodeString(byteArrayOf(), 225), ctx.getString(R.string.mq1)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 204), ctx.getString(R.string.z5d)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 64), ctx.getString(R.string.zjz)),
        Pair(decodeString(byteArrayOf(), 0), ctx.getString(R.string.jtr)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 255), ctx.getString(R.string.jdy)),
        Pair(decodeString(byteArrayOf(), 41), ctx.getString(R.string.ff0)),
        Pair(decodeString(byteArrayOf(), 118), ctx.getString(R.string.ff9)))
}
