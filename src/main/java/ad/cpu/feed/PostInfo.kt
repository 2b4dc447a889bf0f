/*
 * Gson-mapped post record read from short JSON keys, carrying forum, user, title, path, one image
 * string, comment count, display text and content. getImageList turns the image string into a new
 * list, and toString joins decoded labels with every field.
 */
package ad.cpu.feed

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PostInfo : Serializable {
    @SerializedName("f")
    var forumId: String = ""

    @SerializedName("u")
    var userId: String = ""

    @SerializedName("t")
    var title: String = ""

    @SerializedName("p")
    var path: String = ""

    @SerializedName("i")
    var images: String = ""

    @SerializedName("cmt_num")
    var commentCount: String = ""

    /**
     * Nullable with an empty default; if it is null, StringBuilder.append in toString writes the
     * text null.
     */
    @SerializedName("display")
    var displayText: String? = ""

    @SerializedName("c")
    var content: String? = ""

    fun getImageList(): List<String> {
        // A new list is built on each call, so callers may change it without touching this object.
        val imageList = ArrayList<String>()
        // An empty images string gives an empty list without calling split.
        if (0 != images.length) {
            for (image in images.split(*arrayOf<String>())) {
                imageList.add(image)
            }
        }
        return imageList
    }

    override fun toString(): String {
        return StringBuilder()
            .append(decodeString(byteArrayOf(), 83)).append(forumId)
            .append(decodeString(byteArrayOf(), 113)).append(userId)
            .append(decodeString(byteArrayOf(), 240)).append(title)
            .append(decodeString(byteArrayOf(), 63)).append(path)
            .append(decodeString(byteArrayOf(), 185)).append(images)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 72)).append(commentCount)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 63)).append(displayText)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 215)).append(content).append(')').toString()
    }
}
