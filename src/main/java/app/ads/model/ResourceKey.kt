package app.ads.model

data class ResourceKey(
    val key: String,
    val value: String,
    private val label: String
) {
    /** The resource's name, which RecordSet looks items up by (its FIELD_ID). */
    val id: String get() = label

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
