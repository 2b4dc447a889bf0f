package app.stock.remote

import android.os.Build
import app.network.adapter.DebugLogger
import app.network.adapter.DeferredCallAdapterFactory
import app.network.adapter.HttpClientHolder as HttpClientFactory
import app.codec.decode.decodeString
import app.ads.log.Logger2
import app.config4.AppConfig
import app.pay.model.PayGroupResp
import app.pay.model.PayType
import app.shop.pay.net.MembershipApi
import app.http.interceptor.HeaderInterceptor
import app.http.interceptor.NonNullBodyInterceptor
import app.order.request.OrderQueryReq
import app.order.request.OrderReq
import pay.sdk.vo.QueryOrderVo
import pay.sdk.vo.QueryVipVo
import pay.sdk.vo.UnifiedOrderVo
import app.wxlogin.getApp as getApp2
import app.wxlogin.logWithTag
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor as NetLoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory as RxCallAdapters

/**
 * Every network call in the app's membership and pay flow goes through this singleton, and each
 * suspend helper below turns a failure into a null result instead of throwing.
 */
object StockRepository {
    /**
     * The Retrofit client is built once, on first access, so the host is read from AppConfig at
     * that moment and later configuration changes are not picked up.
     */
    val api: MembershipApi by lazy {
        // Base URL is built from the host configured for the current app
        val baseUrl =
            "https://${AppConfig.getInstance()?.getDomainConfig(getApp2())?.host ?: ""}/"

        val builder = OkHttpClient.Builder()
        // Sharing the dispatcher from HttpClientFactory means this client's concurrent requests
        // count against the same limits as other clients that use that dispatcher.
        builder.dispatcher(HttpClientFactory.dispatcher)
        // The header value is the string returned by decodeString, followed by
        // Build.VERSION.SDK_INT and a semicolon.
        builder.addInterceptor(
            HttpClientFactory.HeaderInterceptor(
                "${decodeString(byteArrayOf(), 71)}${Build.VERSION.SDK_INT};"
            )
        )
        val unit = TimeUnit.SECONDS
        // A connection attempt fails after 10 seconds, but reads and writes may each take up to
        // 300 seconds.
        builder.connectTimeout(10L, unit)
        builder.writeTimeout(300L, unit)
        builder.readTimeout(300L, unit)
        builder.retryOnConnectionFailure(true)
        val loggingInterceptor = NetLoggingInterceptor(DebugLogger())
        // BODY level writes full request and response bodies through DebugLogger.
        loggingInterceptor.setLevel(NetLoggingInterceptor.Level.BODY)
        builder.addInterceptor(loggingInterceptor)
        // OkHttp runs interceptors in the order they are added, so the logger sees the request
        // before HeaderInterceptor and NonNullBodyInterceptor act on it, and sees the response
        // after they have handled it.
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(NonNullBodyInterceptor())
        val client = builder.build()

        // Retrofit uses the first call adapter factory that accepts a return type, so RxJava types
        // get the io-scheduler adapter ahead of DeferredCallAdapterFactory.
        val retrofit = Retrofit.Builder().client(client).baseUrl(baseUrl)
            .addCallAdapterFactory(RxCallAdapters.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(DeferredCallAdapterFactory())
            .build()
        retrofit.create(MembershipApi::class.java)
    }

    /**
     * Used as the tag for logWithTag in getVipList, while the other helpers log through
     * Logger2.debug.
     */
    const val priorityApi = "http:stock"

    /**
     * Returns data only when the response reports success; a non-success response or any Exception
     * gives null.
     */
    suspend fun getVipList(): List<QueryVipVo>? {
        return try {
            val response = api.queryVipList()
            if (response.isSuccess()) {
                return response.data
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            logWithTag(priorityApi, "error, msg=[${e.message}]")
            null
        }
    }

    suspend fun createOrder(
        payGoodsId: Long,
        payType: PayType,
        pageTag: String,
    ): UnifiedOrderVo? {
        return try {
            val createOrderReq = OrderReq(
                payGoodId = payGoodsId,
                payMethod = payType.name,
                returnUrl = pageTag,
            )
            // If the request cannot be serialized, null is returned and no network call is made.
            val reqBody = createOrderReq.toRequestBody() ?: return null
            val response = api.createOrder(reqBody)
            if (response.isSuccess()) {
                return response.data
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.debug("error, msg=[${e.localizedMessage}]")
            null
        }
    }

    suspend fun queryOrder(orderId: String): QueryOrderVo? {
        return try {
            // The caller's order id is sent in the innerOrder field; a null body stops the call
            // just as in createOrder.
            val orderQueryReq = OrderQueryReq(
                innerOrder = orderId,
            )
            val reqBody = orderQueryReq.toRequestBody() ?: return null
            val response = api.queryOrder(reqBody)
            if (response.isSuccess()) {
                return response.data
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.debug("error, msg=[${e.localizedMessage}]")
            null
        }
    }

    /**
     * Follows the same success-or-null pattern, with no request body.
     */
    suspend fun getPayPage(): PayGroupResp? {
        return try {
            val response = api.getPayPage()
            if (response.isSuccess()) {
                return response.data
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.debug("error, msg=[${e.localizedMessage}]")
            null
        }
    }

}
