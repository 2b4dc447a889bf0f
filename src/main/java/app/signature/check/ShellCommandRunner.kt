/*
 * Runs a command through Runtime.exec and joins its standard output into one string. Line breaks
 * are lost because readLine strips them and none are added back.
 */
package app.signature.check

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ShellCommandRunner {
    fun runCommand(command: String): String {
        val stringBuffer = StringBuffer()
        try {
            val process = Runtime.getRuntime().exec(command)
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            while (true) {
                val readLine = bufferedReader.readLine() ?: break
                stringBuffer.append(readLine)
            }
            return stringBuffer.toString()
        } catch (e: IOException) {
            e.printStackTrace()
            // Because failure returns an empty string, callers cannot tell it apart from empty
            // output.
            return ""
        }
    }
}
