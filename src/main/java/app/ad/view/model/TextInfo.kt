/*
 * Holds four mutable text lines that start empty and can be set in any order. Its only behavior is
 * building a string from them.
 */
package app.ad.view.model

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class TextInfo {
    var lineOne: String = ""
    var lineTwo: String = ""
    var lineThree: String = ""
    var lineFour: String = ""

    /**
     * Puts a decoded label before each line, in order from one to four, then appends a decoded
     * closing segment.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 238)).append(lineOne)
        sb.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 117)).append(lineTwo)
        sb.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 237)).append(lineThree)
        sb.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 239)).append(lineFour)
        return sb.append(decodeString(byteArrayOf(), 162)).toString()
    }
}
