/*
 * Holds an integer code with mutable text and an optional owner; create sets only the text and
 * leaves owner null.
 */
package app.model.listener

import app.ads.bidding.ad.AdItem

class Message2(val code: Int) {
    var text: String = ""
    var owner: AdItem? = null

    companion object {
        const val KIND_ONE = 1
        const val KIND_TWO = 2
        const val KIND_THREE = 3

        @JvmStatic
        fun create(code: Int, text: String): Message2 {
            val message = Message2(code)
            message.text = text
            return message
        }
    }
}
