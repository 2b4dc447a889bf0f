/*
 * Supplies three suspend error handlers that hand each throwable to the consumer given to
 * setErrorConsumer, and log through Logger2 only while no consumer is set. The handlers differ
 * only in fallback treatment of CancellationException: logged as an error, ignored, or logged
 * verbosely with its message.
 */
package app.events.tasks.core

import app.codec.decode.decodeString
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.CancellationException

object CoroutineErrorHandlers {
	/**
	 * Null until setErrorConsumer runs; while null, every handler falls through to logging.
	 */
	private var errorConsumer: Consumer<Throwable>? = null

	fun setErrorConsumer(consumer: Consumer<Throwable>) {
		errorConsumer = consumer
	}

	/**
	 * Fallback logs every throwable as an error, cancellations included.
	 */
	val logAllHandler: suspend (Throwable) -> Unit = { t ->
		errorConsumer?.accept(t)
			?: Logger2.logErrorThrowable(decodeString(byteArrayOf(), 96), NativeStringDecryptor.decrypt(byteArrayOf(), 99), t)
	}

	val nonCancellationHandler: suspend (Throwable) -> Unit = { t: Throwable ->
		errorConsumer?.accept(t)
			?: run {
				// Without a consumer, cancellations are dropped silently.
				if (t !is CancellationException)
					Logger2.logErrorThrowable(
						decodeString(byteArrayOf(), 194),
						NativeStringDecryptor.decrypt(byteArrayOf(), 92),
						t
					)
			}
	}

	val cancellationHandler: suspend (Throwable) -> Unit = { t: Throwable ->
		errorConsumer?.accept(t)
			?: run {
				// Real failures log as errors; cancellations only at verbose level.
				if (t !is CancellationException)
					Logger2.logErrorThrowable(
						NativeStringDecryptor.decrypt(byteArrayOf(), 239),
						decodeString(byteArrayOf(), 31),
						t
					)
				else
					Logger2.logVerboseLegacy(
						decodeString(byteArrayOf(), 199),
						decodeString(byteArrayOf(), 243)+t.message
					)
			}
	}

	/**
	 * Returning Nothing lets callers use cancel() as an expression that never completes normally.
	 */
	fun cancel(s: String = NativeStringDecryptor.decrypt(byteArrayOf(), 253)): Nothing =
		throw CancellationException(s)
}
