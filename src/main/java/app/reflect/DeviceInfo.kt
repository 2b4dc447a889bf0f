package app.reflect

import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import app.signature.check.ShellCommandRunner
import com.jra.crypto.NativeStringDecryptor
import java.util.Locale

object DeviceInfo {
    fun getInstallerName(): String {
        return try {
            ReflectiveInvoker.FieldReader
                .bind(AppContextHolder.application.packageManager)
                .invoke(decodeString(byteArrayOf(), 30), AppContextHolder.application.packageName)
                .result() as? String ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun isTestBuild(): Boolean {
        val response = ShellCommandRunner.runCommand(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 101)
        ).lowercase(Locale.getDefault())
        return response == NativeStringDecryptor.decryptToString(byteArrayOf(), 15) || response == decodeString(byteArrayOf(), 232)
    }
}
