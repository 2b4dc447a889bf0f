/*
 * Builds one HashMap per direction from the fixed pair list when the object initializes, so each
 * lookup is one hash read that returns null for an unknown key.
 */
package app.text.mapping

/**
 * Two-way lookup between the strings of each configured pair.
 */
object NameMapping {

    private val pairs: List<Pair<String, String>> = listOf()

    private val forwardMap: Map<String, String> = pairs.associateTo(HashMap(pairs.size)) { it.first to it.second }

    private val reverseMap: Map<String, String> = pairs.associateTo(HashMap(pairs.size)) { it.second to it.first }

    fun mapForward(key: String): String? = forwardMap[key]

    fun mapReverse(key: String): String? = reverseMap[key]
}
