/*
 * Pays through the Alipay SDK in one of two ways. launchPayIntent first checks that the order
 * string can be opened, then starts it as a URI intent. pay runs PayTask.payV2 off the main
 * thread, turns the returned map into a PayResult, and reports Success or Failure by comparing the
 * status with one expected value. A set of listeners can also be registered and receives any error
 * code and message passed to notifyListeners.
 */
package app.pay.alipay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.codec.decode.decodeString
import app.ui.system.intent.IntentChecker
import app.wxlogin.logWithTag
import pay.sdk.vo.UnifiedOrderVo
import app.ads.log.Logger2
import com.alipay.sdk.app.PayTask
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AlipayChannel : PaymentChannel {
    /**
     * Being a set, registering the same listener twice keeps only one entry.
     */
    private val listeners: MutableSet<FieldReader> by lazy { mutableSetOf() }

    fun addListener(listener: FieldReader) {
        listeners.add(listener)
    }

    fun removeListener(listener: FieldReader) {
        listeners.remove(listener)
    }

    /**
     * Calls each registered listener with the same code and message, and does nothing when none
     * are registered.
     */
    fun notifyListeners(errCode: Int, errStr: String) {
        listeners.forEach { listener ->
            listener.onResult(errCode, errStr)
        }
    }

    override fun channelName() = decodeString(byteArrayOf(), 233)

    override suspend fun launchPayIntent(context: Context, order: UnifiedOrderVo): Boolean {
        // Returns false without trying to start anything when the checker reports that the order
        // string cannot be opened.
        if (IntentChecker.canOpenUrl(context, order.orderStr).not()) return false
        // The result is true only when the intent starts without throwing; any exception is logged
        // and turns into false.
        return runCatching {
            logWithTag(NativeStringDecryptor.decrypt(byteArrayOf(), 118), order.orderStr)
            val intent = Intent(decodeString(byteArrayOf(), 10), Uri.parse(order.orderStr))
            // The flag is needed because the activity is started from the application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.applicationContext.startActivity(intent)
            return@runCatching
        }.onFailure {
            logWithTag(NativeStringDecryptor.decrypt(byteArrayOf(), 223), it.localizedMessage)
        }.isSuccess
    }

    override suspend fun pay(activity: Activity, order: UnifiedOrderVo): Outcome<PayResult> {
        return withContext(Dispatchers.Main) {
            // payV2 blocks until the payment flow finishes, so it runs on the IO dispatcher while
            // the result handling continues on Main.
            val map = withContext(Dispatchers.IO) {
                val result = PayTask(activity).payV2(order.orderStr, true)
                result
            }
            val payResult = PayResult.fromMap(map)
            val status = payResult.resultStatus
            // TextUtils.equals treats a null status as unequal, so a map without a status key
            // counts as a failure.
            val success = TextUtils.equals(status, NativeStringDecryptor.decrypt(byteArrayOf(), 160))

            if (success) {
                Logger2.debug(decodeString(byteArrayOf(), 99))
                Outcome.Success(payResult)
            } else {
                Logger2.debug(NativeStringDecryptor.decrypt(byteArrayOf(), 78) + payResult)
                Outcome.Failure(payResult.toString(), payResult)
            }
        }
    }
}
