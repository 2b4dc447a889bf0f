package app.db.rules

/** Thrown when a rule cannot look up the data it checks. */
class LookupException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
