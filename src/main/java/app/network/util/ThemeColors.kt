package app.network.util

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R
import app.codec.decode.decodeString

/**
 * Un objeto para resolver los colores del theme.
 */
object ThemeColors {

    /**
     * Primario
     */
    @JvmStatic
    val Context.primaryColor: Int
        get() = if (getThemeAttr(R.attr.ebv) != 0)
            ContextCompat.getColor(this, getThemeAttr(R.attr.ebv))
        else Color.parseColor(NativeStringDecryptor.decryptToString(byteArrayOf(), 63))

    /**
     * Resuelve un atributo del tema y devuelve su id de recurso, o 0 si no está definido.
     */
    @JvmStatic
    fun Context.getThemeAttr(attr: Int): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue.resourceId
    }

    /**
     * Id de recurso del color del tema, o [R.color.vxw] si el tema no lo define.
     */
    @JvmStatic
    val Context.themeColorRes: Int
        get() {
            val res = getThemeAttr(R.attr.kuc)
            return if (res == 0) R.color.vxw else res
        }

    /**
     * Secundario
     */
    @JvmStatic
    val Context.secondaryColor: Int
        get() = if (getThemeAttr(R.attr.iol) != 0)
            ContextCompat.getColor(this, getThemeAttr(R.attr.iol))
        else Color.parseColor(NativeStringDecryptor.decryptToString(byteArrayOf(), 250))

    /**
     * Color por defecto.
     */
    @JvmStatic
    val Context.defaultColor: Int
        get() = if (getThemeAttr(R.attr.kuc) != 0)
            ContextCompat.getColor(this, getThemeAttr(R.attr.kuc))
        else Color.parseColor(
            decodeString(
                byteArrayOf(),
                224
            )
        )

    /**
     * Color por defecto de [context] (función para los llamadores que no usan la extensión).
     */
    @JvmStatic
    @JvmName("defaultColorOf")
    fun getDefaultColor(context: Context): Int = context.defaultColor
}
