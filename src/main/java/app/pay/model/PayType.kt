/*
 * A closed set of two payment channels, each carrying its wire name.
 */
package app.pay.model

sealed class PayType(val name: String) {

    object AliPayType : PayType("ALI") {}
    object WechatPayType : PayType("WECHAT") {}

    companion object {}
}
