/*
 * A TextLogger whose tag reads and overwrites one private string.
 */
package ads.core.common

class MutablePrefix(private var value: String) : TextLogger() {
    override var tag: String
        get() = value
        set(value) {
            this.value = value
        }
}
