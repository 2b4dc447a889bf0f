package app.ads.model

data class ResourceKey(
    private val key: String,
    private val value: String,
    private val label: String
) {
    fun getKeyName(): String {
        return key
    }

    fun getValueText(): String {
        return value
    }

    fun getLabelText(): String {
        return label
    }
}
