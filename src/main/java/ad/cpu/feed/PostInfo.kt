package ad.cpu.feed

import app.codec.decode.decodeString
import app.codec.text.StringBuilders
import com.jra.crypto.NativeStringDecryptor
import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o
import java.io.Serializable

class PostInfo : Serializable {
    @o0ooO00o("f")
    var forumId: String = ""

    @o0ooO00o("u")
    var userId: String = ""

    @o0ooO00o("t")
    var title: String = ""

    @o0ooO00o("p")
    var path: String = ""

    @o0ooO00o("i")
    var images: String = ""

    @o0ooO00o("cmt_num")
    var commentCount: String = ""

    @o0ooO00o("display")
    var displayText: String? = ""

    @o0ooO00o("c")
    var content: String? = ""

    fun getImageList(): List<String> {
        val imageList = ArrayList<String>()
        if (0 != images.length) {
            for (image in images.split(*arrayOf<String>())) {
                imageList.add(image)
            }
        }
        return imageList
    }

    override fun toString(): String {
        return StringBuilders.appendAndBuild(StringBuilder()
            .append(decodeString(byteArrayOf(), 83)).append(forumId)
            .append(decodeString(byteArrayOf(), 113)).append(userId)
            .append(decodeString(byteArrayOf(), 240)).append(title)
            .append(decodeString(byteArrayOf(), 63)).append(path)
            .append(decodeString(byteArrayOf(), 185)).append(images)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 72)).append(commentCount)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 63)).append(displayText)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 215)), content, ')')
    }
}
