/*
 * Formats one byte as two lowercase hex digits, for joinToString.
 */
package app.ads.log

object HexFormatter : (Byte) -> String {
    override fun invoke(b: Byte): String {
        return "%02x".format(b)
    }
}
