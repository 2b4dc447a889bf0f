/*
 * Encrypts and decrypts text with a symmetric cipher whose key and IV are both given as strings.
 * encrypt turns the text into bytes and calls encryptBytes, which cuts or fills the key and IV
 * strings to 16 characters, builds the key spec, runs the cipher and returns Base64 without line
 * breaks. decrypt undoes that: it Base64-decodes its input and hands it to decryptBytes, which
 * rebuilds the key and IV the same way and turns the result back into text. Both directions
 * convert strings to bytes with one shared charset, so a round trip only works when the same key
 * and IV strings are used.
 */
package app.keyboard

import android.util.Base64
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCrypto {
	
	/**
	 * Used for every string-to-byte conversion here (plain text, key, IV and decrypted output), so
	 * encryption and decryption always agree on the encoding.
	 */
	private val charset: Charset = Charset.forName(
		NativeStringDecryptor.decryptToString(byteArrayOf(), 37)
	)
	
	val PUBLIC_TEXT: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 186)
	private val RESERVED_TEXT: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 9)
	private val SPARE_TEXT: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 12)
	private val EXTRA_TEXT: String = decodeString(byteArrayOf(), 244)
	private const val blockSize = 16
	
	// Appends the filler until the string reaches the requested length.
	private fun padTo(paramString: String, paramInt: Int, paramChar: String): String {
		// For example, padTo("abc", 5, "x") gives "abcxx", while a string that is already long
		// enough comes back unchanged and is never cut.
		return if (paramString.length < paramInt) {
			val str = StringBuilder(paramString)
			repeat(paramInt - paramString.length) { str.append(paramChar) }
			str.toString()
		} else paramString
	}
	
	private fun decodeBase64(paramString: String): ByteArray {
		return Base64.decode(paramString, Base64.NO_WRAP)
	}
	
	/**
	 * Callers pass a string already fixed to 16 characters, so padTo only adds filler when a
	 * shorter string comes in.
	 */
	private fun makeKeySpec(paramString: String): SecretKeySpec {
		val str = padTo(
			paramString,
			blockSize,
			NativeStringDecryptor.decryptToString(byteArrayOf(), 59)
		)
		return SecretKeySpec(
			str.toByteArray(charset),
			NativeStringDecryptor.decryptToString(byteArrayOf(), 129)
		)
	}
	
	// Truncates or pads the value to exactly 16 characters.
	private fun fixTo16(paramString: String): String {
		// For example, a 20-character value keeps its first 16 characters, and a 10-character one
		// gets filler until its length is 16.
		return if (paramString.length > 16) {
			paramString.substring(0, 16)
		} else if (paramString.length < 16) {
			val str = StringBuilder(paramString)
			while (str.length != 16) {
				str.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 169))
			}
			str.toString()
		} else paramString
	}
	
	private fun encodeBase64(paramArrayOfByte: ByteArray): String {
		return Base64.encodeToString(paramArrayOfByte, Base64.NO_WRAP)
	}
	
	fun encrypt(paramString1: String, paramString2: String, paramString3: String): String {
		return encryptBytes(paramString1.toByteArray(charset), paramString2, paramString3)
	}
	
	fun decrypt(paramString1: String, paramString2: String, paramString3: String): String {
		return decryptBytes(decodeBase64(paramString1), paramString2, paramString3)
	}
	
	// On failure the error is passed on, so plain bytes are never returned as ciphertext.
	fun encryptBytes(paramArrayOfByte: ByteArray, paramString1: String, paramString2: String): String {
		var arrayOfByte = paramArrayOfByte
		try {
			// Because the key goes through fixTo16, two keys that differ only after their 16th
			// character give the same cipher key.
			val secretKeySpec = makeKeySpec(fixTo16(paramString1))
			val cipher = Cipher.getInstance(NativeStringDecryptor.decryptToString(byteArrayOf(), 127))
			cipher.init(
				Cipher.ENCRYPT_MODE, secretKeySpec, IvParameterSpec(
					fixTo16(paramString2).toByteArray(charset)
				)
			)
			arrayOfByte = cipher.doFinal(paramArrayOfByte)
		} catch (exception: Exception) {
			exception.printStackTrace()
			throw exception
		}
		// NO_WRAP yields a single line, which is the form decrypt expects to Base64-decode.
		return encodeBase64(arrayOfByte)
	}
	
	// On failure the error is passed on, so ciphertext is never returned as plain text.
	fun decryptBytes(paramArrayOfByte: ByteArray, paramString1: String, paramString2: String): String {
		var arrayOfByte = paramArrayOfByte
		try {
			val secretKeySpec = makeKeySpec(fixTo16(paramString1))
			// This transformation must match the one used in encryptBytes, or output from
			// encryptBytes cannot be recovered.
			val cipher = Cipher.getInstance(decodeString(byteArrayOf(), 161))
			cipher.init(
				Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(
					fixTo16(paramString2).toByteArray(charset)
				)
			)
			arrayOfByte = cipher.doFinal(paramArrayOfByte)
		} catch (exception: Exception) {
			exception.printStackTrace()
			throw exception
		}
		// Decoded with the same charset used by encrypt, so encrypt then decrypt returns the
		// original text.
		return String(arrayOfByte, charset)
	}
}
