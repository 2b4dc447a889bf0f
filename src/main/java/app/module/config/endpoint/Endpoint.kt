package app.module.config.endpoint

/** A property filter of a count rule: property name ([title]), compare operator ([subtitle]) and value ([url]). */
class Endpoint(
    val title: String,
    val subtitle: String,
    val url: String,
)
