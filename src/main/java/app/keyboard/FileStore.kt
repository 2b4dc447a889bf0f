/*
 * Reads text from streams, app assets and files, and writes strings to files, turning every
 * failure into a printed stack trace and a null or false result rather than an exception.
 * readAsset and readFile open their own stream, pass it to readStream to drain, and close it in a
 * finally block. The two path-based methods log the name first and reject an empty name.
 */
package app.keyboard

import app.codec.decode.decodeString
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

object FileStore {

    @JvmField
    val tag = NativeStringDecryptor.decrypt(byteArrayOf(), 152)

    /**
     * Drains the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset. It never closes the given stream, so the caller owns it. A read
     * error yields null and drops any bytes already read.
     */
    fun readStream(ctx: InputStream): String? {
        val baos = ByteArrayOutputStream()
        var output: String? = null
        try {
            val buffer = ByteArray(1024)
            var len: Int
            while (ctx.read(buffer).also { len = it } != -1) {
                baos.write(buffer, 0, len)
            }
            output = baos.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                baos.close()
            } catch (_: Exception) {
            }
        }
        return output
    }

    fun readAsset(path: String): String? {
        var asset: InputStream? = null
        try {
            // The path is resolved inside the assets of the context from AppContextHolder; a
            // missing asset throws here and ends as null.
            asset = AppContextHolder.getContext().assets.open(path)
            val res = readStream(asset)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                asset?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun writeFile(name: String, content: String): Boolean {
        Logger2.logWarn(decodeString(byteArrayOf(), 140), decodeString(byteArrayOf(), 97) + name)
        if (name.isEmpty()) {
            Logger2.logVerboseLegacy(NativeStringDecryptor.decrypt(byteArrayOf(), 80), decodeString(byteArrayOf(), 146))
            return false
        }
        val file = File(name)
        var out: FileOutputStream? = null
        try {
            // Missing parent directories are made first so that createNewFile can succeed on a new
            // path; the result of mkdirs is not checked.
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
            // Append is false, so any existing content is replaced in full. true is returned once
            // the bytes are written, and a later close error is only printed.
            out = FileOutputStream(file, false)
            out.write(content.toByteArray(Charsets.UTF_8))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun readFile(name: String): String? {
        Logger2.logWarn(NativeStringDecryptor.decrypt(byteArrayOf(), 73), NativeStringDecryptor.decrypt(byteArrayOf(), 91) + name)
        if (name.isEmpty()) {
            Logger2.logVerboseLegacy(NativeStringDecryptor.decrypt(byteArrayOf(), 169), NativeStringDecryptor.decrypt(byteArrayOf(), 247))
            return null
        }
        val file = File(name)
        // A missing file returns null before any stream is opened.
        if (!FileUtils.fileExists(AppContextHolder.getContext(), file)) {
            Logger2.logVerboseLegacy(decodeString(byteArrayOf(), 174), decodeString(byteArrayOf(), 208))
            return null
        }
        var ins: InputStream? = null
        try {
            ins = FileInputStream(file)
            return readStream(ins)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                ins?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }
}
