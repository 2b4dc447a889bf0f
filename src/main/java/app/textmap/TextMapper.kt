/*
 * Hands a callback the value of the first registered key found in a string, or an empty string; a
 * nonempty match first caches delimited pairs parsed from a backup string.
 */
package app.textmap

import app.cache.ObjectCache
import app.codec.decode.decodeString
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor
import java.util.HashMap

class TextMapper {
  private val mappings = HashMap<String, String>()

  companion object {
    private val logger
      get() = Logger2.loggerFor(NativeStringDecryptor.decryptToString(byteArrayOf(), 99))

    @get:JvmName("instanceValue") private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TextMapper() }

    fun getInstance(): TextMapper = instance
  }

  /**
   * Splits on one decoded delimiter, then splits each piece on another; only two-part pieces go
   * into ObjectCache, and the rest are only logged. Null or empty input does nothing.
   */
  private fun loadMappings(inputString: String?) {
    if (inputString.isNullOrEmpty()) return
    val list = inputString.split("${NativeStringDecryptor.decryptToString(byteArrayOf(), 66)}")

    list.forEach { el ->
      val item = el.split("${NativeStringDecryptor.decryptToString(byteArrayOf(), 85)}")
      if (item.size == 2) {
        ObjectCache.getInstance.put(item[0], item[1])

        logger.fatal("${NativeStringDecryptor.decryptToString(byteArrayOf(), 251)}$item")
      } else {
        logger.fatal("${NativeStringDecryptor.decryptToString(byteArrayOf(), 155)}${item}]")
      }
    }
  }

  /**
   * A repeated key overwrites its earlier value; returns the shared instance, not necessarily
   * this.
   */
  @Synchronized fun addMapping(key: String, value: String): TextMapper {
    mappings[key] = value

    logger.fatal("${NativeStringDecryptor.decryptToString(byteArrayOf(), 60)}$mappings")
    return getInstance()
  }

  fun applyMapping(
    str: String,
    backupmappings: String?,
    callback: (newValue: String) -> Unit,
  ) {
    // HashMap order is unspecified, so when several keys occur in str, which one wins isn't fixed.
    for (key in mappings.keys) {
      if (str.contains(key)) {
        val value = mappings[key] ?: ""

        if (value.isNotEmpty()) {
          loadMappings(backupmappings)

          logger.fatal(StringBuilder().append(str)
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 170)).append(value).toString())
          return callback.invoke(value)
        }

        // A matched key with an empty value still ends the search, giving the empty-string
        // callback.
        break
      }
    }

    logger.wtf(StringBuilder().append(str)
      .append(decodeString(byteArrayOf(), 40)).toString())
    return callback.invoke("")
  }
}
