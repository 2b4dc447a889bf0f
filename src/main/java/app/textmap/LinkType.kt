package app.textmap

/**
 * What a link asks for before its target opens: the splash page or an ad. [value] is the text a link carries in
 * its type segment (DeepLinkActivity) and its action extra (RouterActivity): the type's name in lower case.
 */
enum class LinkType {
    SPLASH,
    AD;

    val value: String
        get() = name.lowercase()
}
