package app.ad.config

/**
 * Marks a config field whose JSON name is looked up from a short alias ([AnnotatedFieldNamingStrategy]).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FieldAlias(val value: String)
