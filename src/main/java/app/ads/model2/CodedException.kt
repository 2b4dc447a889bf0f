/*
 * Exception whose message ends in "[code]", e.g. "fail[5]"; rawMessage keeps the text without the
 * suffix.
 */
package app.ads.model2

class CodedException: Exception {
    val  code: Int
    val  rawMessage: String
    constructor(code:Int, message:String):super( message.plus("[").plus( code.toString()
    ).plus("]")) {
        this.code = code
        this.rawMessage = message
    }
}
