/*
 * Bridges a message pushed from outside into a one-shot chat stream, and posts a report to a
 * server to get a text reply. streamChat builds a request from the account and makes a new session
 * the current one. Its flow checks the account and the reply filter, then waits on the session's
 * channel until submitMessage delivers a result. When the flow completes, it closes the session
 * and clears currentSession if nothing newer has replaced it. fetchReply posts a JSON payload on
 * the IO dispatcher and parses the JSON reply into one emitted TextValue; on failure it logs and
 * rethrows.
 */
package app.chat.stream

import app.chat.model.ChatMessage
import app.chat.model.ChatRequest
import app.codec.decode.decodeString
import app.logging.Logger2
import app.net.form.AppConfig
import app.net.form.RouterException
import app.net.form.SessionState
import app.shared.security.ReplyFilter
import app.wxapi.BaseResponse
import com.google.gson.JsonParser
import com.jra.crypto.NativeStringDecryptor
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object ChatRepository {
    /**
     * Holds the session of the latest streamChat call. Each call replaces it, so submitMessage
     * reaches only the newest session.
     */
    private var currentSession: ChatSession? = null

    class ChatSession {
        /**
         * Capacity 1 keeps a single unread result. A second trySend fails while the first is still
         * buffered, yet offerMessage still returns true.
         */
        val channel = Channel<Result<BaseResponse>>(1)

        /**
         * Returns false only after close; a trySend that fails for any other reason is not
         * reported.
         */
        fun offerMessage(result: Result<BaseResponse>): Boolean {
            if (closed) return false
            channel.trySend(result)
            return true
        }

        fun close() {
            // Repeated calls return early, so the channel is closed once.
            if (closed) return
            closed = true
            channel.close()
        }

        private var closed = false
    }

    fun streamChat(account: AccountInfo, conversationId: Any?): Flow<Any> {
        val request = ChatRequest().apply {
            userId = account.userId
            email = account.email
            phone = account.phone
            region = account.region
            authToken = account.token
            authSecret = account.secret
            deviceId = account.deviceId
        }

        // The session is registered when streamChat is called, not when the flow is collected, so
        // a result submitted before collection starts waits in the channel.
        val session = ChatSession()
        currentSession = session

        return flow {
            // These checks run each time the flow is collected, not when streamChat is called.
            if (!account.isValid()) {
                throw RouterException(500, decodeString(byteArrayOf(), 184), null)
            }

            val config = AppConfig.holder.config
            val replyBuilder = config.replyBuilder
            // This cast throws ClassCastException if replyBuilder is not a ReplyFilter.
            val filterAllowed = (replyBuilder as ReplyFilter).accepts(request)
            if (!filterAllowed) {
                throw RouterException(500, NativeStringDecryptor.decrypt(byteArrayOf(), 47), null)
            }

            // Suspends until a result arrives. If the channel is closed while empty, receive
            // throws ClosedReceiveChannelException.
            val response = session.channel.receive()
            if (response.isFailure) {
                // A failed result ends the flow with its own exception.
                throw response.exceptionOrNull()!!
            }

            // Without a preset value, build a reply from the received message; copy errors are ignored
            val chatResponse = conversationId ?: ChatReply().also { reply ->
                runCatching {
                    // getOrThrow cannot fail here, because failures were rethrown above.
                    val data = response.getOrThrow()
                    reply.response = data
                    // If data is not a ChatMessage, text, type and timestamp all stay as empty
                    // strings.
                    val message = data as? ChatMessage
                    reply.text = message?.text ?: ""
                    reply.type = message?.replyBase64 ?: ""
                    reply.timestamp = message?.receivedAt ?: ""
                }
            }

            // Emits exactly one value, after which the flow completes.
            emit(chatResponse)
        }.onCompletion {
            session.close()
            // Clears the field only when no later streamChat call has installed a newer session.
            if (currentSession == session) {
                currentSession = null
            }
        }
    }

    fun submitMessage(message: Result<BaseResponse>) {
        val session = currentSession
        if (session == null) {
            Logger2.getInstance().warn(NativeStringDecryptor.decrypt(byteArrayOf(), 78), NativeStringDecryptor.decrypt(byteArrayOf(), 47))
            return
        }

        // offerMessage returns false once the session is closed, so the result is dropped with a
        // warning.
        if (!session.offerMessage(message)) {
            Logger2.getInstance().warn(NativeStringDecryptor.decrypt(byteArrayOf(), 47), decodeString(byteArrayOf(), 44))
        }
    }

    fun fetchReply(payload: RevenueReport): Flow<TextValue> {
        // Logs when fetchReply is called, not when the flow is collected.
        Logger2.getInstance().verbose(decodeString(byteArrayOf(), 62), decodeString(byteArrayOf(), 48))
        return flow {
            // All network work runs on the IO dispatcher, and runCatching turns every exception
            // into a failed Result.
            val result = withContext(Dispatchers.IO) {
                val url = SessionState.buildUrl(NativeStringDecryptor.decrypt(byteArrayOf(), 65))
                val httpUrl = url.toHttpUrl()
                val markup = AppConfig.holder
                val gson = markup.config.gson
                val payloadJson = gson.toJson(payload)
                val request = Request.Builder()
                    .url(httpUrl)
                    .header(decodeString(byteArrayOf(), 115), markup.config.authHeader)
                    .header(NativeStringDecryptor.decrypt(byteArrayOf(), 109), markup.config.deviceHeader)
                    .post(payloadJson.toString().toRequestBody(NativeStringDecryptor.decrypt(byteArrayOf(), 244).toMediaType()))
                    .build()

                runCatching {
                    val client = markup.config.httpClient
                    val call = client.newCall(request)
                    val response = call.execute()
                    // use closes the response on success and on every thrown path.
                    response.use {
                        if (response.isSuccessful) {
                            val source = response.body?.source()
                                ?: throw IOException(decodeString(byteArrayOf(), 63))
                            source.use {
                                val body = it.readUtf8()
                                val root = JsonParser.parseString(body).asJsonObject
                                val code = root.get(NativeStringDecryptor.decrypt(byteArrayOf(), 78)).asInt
                                // The HTTP status can succeed while the body's code field reports
                                // failure. For example, a code of 401 becomes an IOException
                                // carrying the whole body.
                                if (code != 200) {
                                    throw IOException(decodeString(byteArrayOf(), 33) + body)
                                }
                                // A missing or wrongly typed field throws here, and runCatching
                                // captures it as a failure.
                                val data = root.getAsJsonObject(decodeString(byteArrayOf(), 174))
                                val textField = data.get(NativeStringDecryptor.decrypt(byteArrayOf(), 101)).asString
                                val replyValue = TextValue()
                                replyValue.text = textField
                                replyValue
                            }
                        } else {
                            val errorBody = response.body?.source()?.use { it.readUtf8() }
                            throw IOException(decodeString(byteArrayOf(), 71) + errorBody)
                        }
                    }
                }
            }

            if (result.isSuccess) {
                val emitValue = result.getOrThrow()
                emit(emitValue)
            }

            // On success ex is null and the flow ends after one emit. On failure nothing is
            // emitted, and the exception is logged and rethrown to the collector.
            val ex = result.exceptionOrNull()
            if (ex != null) {
                Logger2.getInstance().warn(decodeString(byteArrayOf(), 67), NativeStringDecryptor.decrypt(byteArrayOf(), 61) + ex)
                throw ex
            }
        }
    }
}
