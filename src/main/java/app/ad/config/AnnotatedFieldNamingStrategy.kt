/*
 * Gives Gson the JSON name for each field: the first FieldAlias value that NameResolver resolves
 * to non-null wins, and otherwise the plain field name is used.
 */
package app.ad.config

import analytics.event.model.NameResolver
import com.google.gson.FieldNamingStrategy
import java.lang.reflect.Field

class AnnotatedFieldNamingStrategy : FieldNamingStrategy {
    override fun translateName(field: Field): String {
        for (annotation in field.declaredAnnotations.toList()) {
            if (annotation is FieldAlias) {
                NameResolver.instance.resolve(annotation.value)?.let { return it }
            }
        }
        return field.name
    }
}
