/*
 * Orders strings so "wechat" (key 0) sorts before all other values (key 1), null included.
 */
package app.pay.model

class WechatLastComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(if (o1 as String? != "wechat") 1 else 0,
            if (o2 as String? != "wechat") 1 else 0)
    }
}
