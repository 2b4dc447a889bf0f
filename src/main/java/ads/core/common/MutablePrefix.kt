package ads.core.common

class MutablePrefix(private var value: String) : Prefix() {
    override fun getTag(): String {
        return value
    }

    override fun setTag(value: String) {
        this.value = value
    }
}
