/*
 * Holds a keyed feed item's label, owning pair and child book entries.
 */
package ad.cpu.feed

import app.login.model.BookInfo
import app.login.model.StringPair

open class BaseItem(open val key: String) {
    var label: String = ""

    var owner: StringPair? = null

    var children: List<BookInfo>? = null
}
