package app.codec.decode.table

/** The standard Base64 alphabet's decode table: a symbol's 6-bit value, -1 for a skipped byte, -2 for '='. */
object Base64Table {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

    @JvmField
    val DECODE: IntArray = IntArray(256).apply { fill(-1) }.also { table ->
        ALPHABET.forEachIndexed { index, symbol -> table[symbol.code] = index }
        table['='.code] = -2
    }
}
