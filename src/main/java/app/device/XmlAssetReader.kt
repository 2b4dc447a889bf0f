/*
 * Parses a flat XML document whose root element holds simple name/value child elements; a subclass
 * supplies the stream and the root tag. load stores the items both as a list and as a map keyed by
 * name. getItems loads lazily while the list is empty, but getValue reads only the map, so it
 * returns "" until a load has run.
 */
package app.device

import android.content.Context
import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.InputStream
import java.io.InputStreamReader

abstract class XmlAssetReader {
    abstract val rootTag: String
    private var entries: List<XmlItem> = mutableListOf()
    /**
     * Keyed by element name. When a name repeats, the map keeps the last item while entries keeps
     * both.
     */
    private val itemMap = HashMap<String, XmlItem>(16)

    data class XmlItem(var name: String, var value: String) {
        override fun toString(): String = StringBuilder()
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 52))
            .append(name)
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 204))
            .append(value).append(')').toString()
    }

    abstract fun openStream(): InputStream

    /**
     * Moves past the current element and all its descendants by counting start and end tags until
     * the depth returns to zero.
     */
    private fun skipElement(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

    private fun parseItems(parser: XmlPullParser): List<XmlItem> {
        parser.require(XmlPullParser.START_TAG, null, rootTag)
        val items = mutableListOf<XmlItem>()
        var current: XmlItem? = null
        // Runs until the root's end tag. For <root><a>1</a><b/></root> the result is [a=1, b=""].
        // Whitespace text between items is dropped because no item is open at that point.
        while (parser.next() != XmlPullParser.END_TAG || parser.name != rootTag) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    if (current != null) skipElement(parser)
                    current = XmlItem(parser.name, "")
                }
                XmlPullParser.TEXT -> current?.value = parser.text ?: ""
                XmlPullParser.END_TAG -> {
                    current?.let { items.add(it) }
                    current = null
                }
            }
        }
        return items
    }

    fun getValue(name: String): String = itemMap[name]?.value ?: ""

    fun getContext(): Context = AppContextHolder.application

    fun load() {
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setFeature(NativeStringDecryptor.decryptToString(byteArrayOf(), 25), false)
        openStream().use { input ->
            InputStreamReader(input, decodeString(byteArrayOf(), 70)).use { reader ->
                parser.setInput(reader)
                // Moves to the first start tag. parseItems then requires that tag to be rootTag
                // and throws otherwise.
                while (parser.next() != XmlPullParser.START_TAG) {
                    // skip
                }
                val result = parseItems(parser)
                // Replaces the list and rebuilds the map inside one lock, so two concurrent loads
                // cannot interleave their map updates.
                synchronized(this) {
                    entries = result
                    itemMap.clear()
                    result.forEach { itemMap[it.name] = it }
                }
            }
        }
    }

    fun getItems(): List<XmlItem> {
        // Loads whenever the list is empty, so a document with no items reloads on each call. A
        // failed load is only logged, and the current list is returned.
        if (entries.isEmpty()) {
            try {
                load()
            } catch (e: Exception) {
                Logger2.logThrowable(
                    e,
                    StringBuilder().append(decodeString(byteArrayOf(), 59)).append(rootTag).append(decodeString(byteArrayOf(), 123)).toString()
                )
            }
        }
        return entries
    }

    class AssetXmlReader(
        private val assetPath: String,
        override val rootTag: String
    ) : XmlAssetReader() {
        override fun openStream(): InputStream = getContext().assets.open(assetPath)
    }

    companion object Factory {
        @JvmStatic
        fun create(assetPath: String, rootTag: String): XmlAssetReader =
            AssetXmlReader(assetPath, rootTag)
    }
}
