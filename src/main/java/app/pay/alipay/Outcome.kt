package app.pay.alipay

/** Result of a payment channel call: Success with its data, or Failure with a message. */
sealed class Outcome<out T> {
    data class Success<out T>(val data: T) : Outcome<T>()
    data class Failure<out T>(val message: String, val data: T? = null) : Outcome<T>()

    val isSuccess: Boolean get() = this is Success
}
