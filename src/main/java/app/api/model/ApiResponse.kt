package app.api.model

import com.google.gson.annotations.SerializedName

/**
 * Envelope of a server answer: a status code, a message and the typed payload.
 * Code 0 is success; [failure] builds a local answer for a request that got no reply.
 */
class ApiResponse<T>(
    @SerializedName("code")
    val code: Int = CODE_FAILED,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: T? = null,
) {
    val isSuccess: Boolean get() = code == CODE_SUCCESS

    val isError: Boolean get() = !isSuccess

    /** The server answered (with any code). */
    val isCompleted: Boolean get() = code != CODE_FAILED

    override fun toString(): String = "ApiResponse(code=$code, message=$message, data=$data)"

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_FAILED = -1

        @JvmStatic
        fun <T> failure(code: Int = CODE_FAILED, message: String? = null): ApiResponse<T> =
            ApiResponse(code, message, null)
    }
}
