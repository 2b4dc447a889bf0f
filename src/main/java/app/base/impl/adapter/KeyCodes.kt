package app.base.impl.adapter

import app.text.mapping.NameMapping

/** Turns a placement key into the code the request sessions are keyed by; an unmapped key is its own code. */
object KeyCodes {

    @JvmStatic
    fun toCode(key: String): String = NameMapping.mapForward(key) ?: key
}
