/*
 * Opens a URL string through an Android activity intent and otherwise hands the parsed Uri to the
 * consumer. openUrl parses and logs the URL. It skips the activity for two schemes, compared
 * case-insensitively, and otherwise starts one from the stored context. openInPackage checks on
 * the IO dispatcher that a package is installed, then starts its activity on the main dispatcher.
 * Every method shares the mutable context field.
 */
package app.binding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.functions.Consumer
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UrlOpener(private val clientLazy: Consumer<Uri>) {

    /**
     * Starts as the holder's application context. openUrl replaces it whenever a non-null context
     * is passed, so later openInPackage calls use that context.
     */
    var context: Context? = AppContextHolder.application

    // Result codes returned by openUrl
    companion object {
        const val RESULT_OPENED = 0
        const val RESULT_FALLBACK = 1
        const val RESULT_ERROR = 2
    }

    // Any URI that was not opened by an activity is handed to the consumer
    fun openUrl(rawUrl: String, weakRef: Context? = null): Int {
        // Empty input returns without reaching the consumer.
        if (rawUrl.isEmpty()) return RESULT_FALLBACK
        val uri = try {
            Uri.parse(rawUrl)
        } catch (e: Exception) {
            logger().wtf(decodeString(byteArrayOf(), 7) + rawUrl)
            // A parse failure also returns before the consumer is called.
            return RESULT_FALLBACK
        }
        logger().fatal(decodeString(byteArrayOf(), 238) + rawUrl)
        // Stays RESULT_FALLBACK when the scheme is one of the two excluded ones or context is
        // null, so the consumer then receives the Uri.
        var result = RESULT_FALLBACK
        if (!uri.scheme.equals(decodeString(byteArrayOf(), 6), true) &&
            !uri.scheme.equals(NativeStringDecryptor.decrypt(byteArrayOf(), 58), true)
        ) {
            if (weakRef != null) {
                context = WeakReference(weakRef).get()
            }
            context?.let { ctx ->
                val intent = Intent(NativeStringDecryptor.decrypt(byteArrayOf(), 252))
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addCategory(NativeStringDecryptor.decrypt(byteArrayOf(), 134))
                intent.addCategory(NativeStringDecryptor.decrypt(byteArrayOf(), 240))
                intent.data = uri
                result = try {
                    ctx.startActivity(intent)
                    RESULT_OPENED
                } catch (e: Exception) {
                    logger().errorSimple(decodeString(byteArrayOf(), 93) + rawUrl)
                    // Any exception from startActivity, such as no matching activity, gives
                    // RESULT_ERROR, and the Uri still goes to the consumer below.
                    RESULT_ERROR
                }
            }
        }
        if (result != RESULT_OPENED) {
            clientLazy.accept(uri)
        }

        return result
    }

    // True when no other app took the URL, which then went to the consumer (the web page decides by it)
    fun handleUrl(rawUrl: String): Boolean = openUrl(rawUrl) != RESULT_OPENED

    fun isWebUri(uri: Uri?): Boolean {
        uri ?: return false
        return uri.scheme.equals(decodeString(byteArrayOf(), 225), true) ||
            uri.scheme.equals(NativeStringDecryptor.decrypt(byteArrayOf(), 28), true)
    }

    suspend fun openInPackage(packageName: String, url: String): Boolean {
        // The package lookup runs on the IO dispatcher, and the activity start runs on Main.
        val installed = withContext(Dispatchers.IO) { isPackageInstalled(packageName) }
        if (!installed) return false
        var opened = false
        // The deep link is a fixed prefix followed by the raw url, with no encoding applied.
        val deep = StringBuilder().append(decodeString(byteArrayOf(), 255)).append(url).toString()
        val intent = Intent(NativeStringDecryptor.decrypt(byteArrayOf(), 142))
        intent.setPackage(packageName)
        intent.data = Uri.parse(deep)
        withContext(Dispatchers.Main) {
            context?.also {
                if (it !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    it.startActivity(intent)
                    opened = true
                } catch (_: Exception) {
                }
            }
        }
        // Returns false when the package is missing, context is null or startActivity throws, and
        // that exception is dropped.
        return opened
    }

    /**
     * Any exception from getPackageInfo is reported as not installed.
     */
    suspend fun isPackageInstalled(packageName: String) = try {
        context?.packageManager?.getPackageInfo(packageName, 0) != null
    } catch (_: Exception) {
        false
    }

    /**
     * Looked up again on every call rather than stored.
     */
    fun logger() = Logger2.loggerFor(NativeStringDecryptor.decrypt(byteArrayOf(), 146))

}
