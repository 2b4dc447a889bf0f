/*
 * Gives TextLogger one shared instance whose tag starts as a decoded value.
 */
package app.core.ads.analytics.holder.logging

import ads.core.common.TextLogger
import app.codec.decode.decodeString

/**
 * 日志工具，标签可在运行时修改
 */
internal object HolderLogger : TextLogger() {
    override var tag: String = decodeString(byteArrayOf(), 75)
}
