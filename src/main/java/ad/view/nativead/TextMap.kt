package ad.view.nativead

import com.jra.crypto.BbPzER
import oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00

/**
 * 固定的 key-value 字串對照表。
 *
 * [findKey] 以 value 反查 key；[resolve] 以 key 查詢 value，
 * 未知 key 會直接透傳。兩者皆為精確比對。
 */
internal object TextMap {

    val labels: Map<String, String> = mapOf(
        Ooooo00.Ooooo00(byteArrayOf(), 191) to Ooooo00.Ooooo00(byteArrayOf(), 136),
        BbPzER.Ooooo00(byteArrayOf(), 22) to BbPzER.Ooooo00(byteArrayOf(), 72),
        BbPzER.Ooooo00(byteArrayOf(), 32) to Ooooo00.Ooooo00(byteArrayOf(), 160),
        BbPzER.Ooooo00(byteArrayOf(), 51) to BbPzER.Ooooo00(byteArrayOf(), 124),
        Ooooo00.Ooooo00(byteArrayOf(), 45) to Ooooo00.Ooooo00(byteArrayOf(), 130),
        Ooooo00.Ooooo00(byteArrayOf(), 74) to BbPzER.Ooooo00(byteArrayOf(), 221),
        BbPzER.Ooooo00(byteArrayOf(), 23) to BbPzER.Ooooo00(byteArrayOf(), 0),
        Ooooo00.Ooooo00(byteArrayOf(), 3) to Ooooo00.Ooooo00(byteArrayOf(), 223),
        BbPzER.Ooooo00(byteArrayOf(), 117) to Ooooo00.Ooooo00(byteArrayOf(), 222),
        BbPzER.Ooooo00(byteArrayOf(), 73) to BbPzER.Ooooo00(byteArrayOf(), 79),
    )

    /**
     * 回傳 value 等於 [text] 的 key。
     *
     * 若沒有任何 value 等於 [text]，則回傳預設字串。
     */
    fun findKey(text: String): String =
        labels.keys.firstOrNull { labels[it] == text } ?: BbPzER.Ooooo00(byteArrayOf(), 180)

    /**
     * 回傳 [text] 對應的 value；
     * 無對應時回傳原始值。
     */
    fun resolve(text: String): String =
        labels[text] ?: text
}
