package app.menu

import android.content.Context
import app.codec.decode.StringDecoder
import app.base.resources.text.ext.resolveString
import app.databinding.mapper.StringResources
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

/** Builds the entries, each a decoded string paired with a localized label. */
object MenuEntries {
    fun buildEntries(ctx: Context): List<Pair<String, String>> = listOf(
        Pair(StringDecoder.decodeString(byteArrayOf(), 155), ctx.resolveString(R.string.lpv)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 204), ctx.resolveString(R.string.rm6)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 62), ctx.resolveString(R.string.qo6)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 93), ctx.resolveString(R.string.axz)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 16), ctx.resolveString(R.string.ib0)),
        Pair(StringDecoder.decodeString(byteArrayOf(), 41), ctx.resolveString(R.string.g3a)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 160), ctx.resolveString(R.string.ngx)),
        Pair(StringDecoder.decodeString(byteArrayOf(), 8), ctx.resolveString(R.string.a3s)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 253), ctx.resolveString(R.string.i5x)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 20), ctx.resolveString(R.string.eas)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 246), ctx.resolveString(R.string.apm)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 147), ctx.resolveString(R.string.j1p)),
        Pair(StringDecoder.decodeString(byteArrayOf(), 6), ctx.resolveString(R.string.jrf)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 137), ctx.resolveString(R.string.m29)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 51), ctx.resolveString(R.string.kzn)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 175), ctx.resolveString(R.string.jjt)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 37), ctx.resolveString(R.string.ktz)),
        Pair(StringDecoder.decodeString(byteArrayOf(), 221), ctx.resolveString(R.string.mmc)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 96), ctx.resolveString(R.string.ioh)),
        Pair(StringDecoder.decodeString(byteArrayOf(), 254), ctx.resources.getString(StringResources.string.appLabel)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 16), ctx.resolveString(R.string.v6s)),
        Pair(StringDecoder.decodeString(byteArrayOf(), 232), ctx.resolveString(R.string.jbi)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 70), ctx.resolveString(R.string.n3m)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 230), ctx.resolveString(R.string.ts1)),
        Pair(StringDecoder.decodeString(byteArrayOf(), 225), ctx.resolveString(R.string.mq1)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 204), ctx.resolveString(R.string.z5d)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 64), ctx.resolveString(R.string.zjz)),
        Pair(StringDecoder.decodeString(byteArrayOf(), 0), ctx.resolveString(R.string.jtr)),
        Pair(NativeStringDecryptor.decryptToString(byteArrayOf(), 255), ctx.resolveString(R.string.jdy)),
        Pair(StringDecoder.decodeString(byteArrayOf(), 41), ctx.resolveString(R.string.ff0)),
        Pair(StringDecoder.decodeString(byteArrayOf(), 118), ctx.resolveString(R.string.ff9)))
}
