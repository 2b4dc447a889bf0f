/*
 * Two formatting helpers: one splits a millisecond duration into minutes and seconds, the other
 * picks a 1024-based scale for a byte count and formats the scaled value.
 */
package app.ads.util

object FormatUtils {
    /**
     * 时长格式化
     */
    fun formatDuration(duration: Long): String {
        // 秒
        val sec = duration / 1000
        // Example: 125000 ms gives sec 125, then min 2 and mod 5.
        val min = sec / 60
        val mod = sec % 60

        return String.format("", min, mod)
    }

    /**
     * 文件大小格式化（单位：字节）
     */
    fun formatSize(size: Long): String {
        val cap = 1024L
        val mb = cap * cap
        val gb = cap * mb

        // The first branch whose limit is above size wins, so the value is divided by the largest
        // power of 1024 not above it; 1536 lands in the second branch and becomes 1.5.
        val (v, unit) = when {
            size < cap -> {
                String.format("", size.toDouble()) to ""
            }
            size < mb -> {
                String.format("", size.toDouble() / cap) to ""
            }
            size < gb -> {
                String.format("", size.toDouble() / mb) to ""
            }
            else -> {
                String.format("", size.toDouble() / gb) to ""
            }
        }
        return "$v$unit"
    }
}
