/*
 * Opens three fixed app pages by passing decoded route paths and parameter values to
 * navigateWithParam in RouteNavigator.kt, which builds and fires the router request.
 */
package app.gate

import android.content.Context
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

object RouteJumper {

    fun openHomePage(context: Context) {
        navigateWithParam(context, decodeString(byteArrayOf(), 161), decodeString(byteArrayOf(), 26))
    }

    fun openLoginPage(context: Context) {
        navigateWithParam(context, NativeStringDecryptor.decrypt(byteArrayOf(), 149), decodeString(byteArrayOf(), 67))
    }

    fun openSettingsPage(context: Context) {
        navigateWithParam(context, decodeString(byteArrayOf(), 15), decodeString(byteArrayOf(), 226))
    }
}
