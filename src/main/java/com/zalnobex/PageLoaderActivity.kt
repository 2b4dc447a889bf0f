/*
 * Shows a full-screen page load in its own activity and hands each load event back to a callback
 * registered by the caller. The companion's launch stores the callback in a shared map under the
 * request id, then starts the activity with the request and a launch number. It also posts a
 * 5-second timeout that drops the callback if the activity never collects it. On start, the
 * activity takes the callback out of the map, cancels that timeout and asks ControllerFacade to
 * load into its container, routing events through onLoadResult. onDestroy then gives the callback
 * one final payload: the stored result or a NONE payload.
 */
package com.zalnobex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.FullNativeRender
import androidx.lifecycle.ViewModelProvider
import app.logging.Logger2
import ads.core.loader.ControllerFacade
import app.ads.host.ViewGroupHost
import app.ad.view.model.StatePayload
import app.ads.model.AdEventType
import app.ads.model.LoadRequest
import app.network.response.ResultCallback
import app.sdk.core.databinding.PageLoaderBinding
import app.ui.base2.HomeActivity
import app.ui.base4.BaseBindingActivity
import app.ads.config2.GlobalConfig
import app.keyboard.WindowStyler
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R
import kotlinx.android.parcel.Parcelize

class PageLoaderActivity : BaseBindingActivity<PageLoaderBinding, HomeActivity>() {
    /**
     * Travels in the launch intent; id keys the pending callback map, a nonzero statusCode becomes
     * the window background colour, loading false hides the progress view, and cached is set once
     * a load event with ordinal 3 arrives.
     */
    @Parcelize
    data class PageRequest(
        var id: String,
        var loading: Boolean = true,
        var cached: Boolean = false,
        var url: String? = null,
        var referer: String? = null,
        var statusCode: Int = 0
    ) : Parcelable

    companion object Launcher {
        @JvmField val TAG = decodeString(byteArrayOf(), 183)

        private val KEY_EXTRA = decodeString(byteArrayOf(), 85)
        private val KEY_STATE = decodeString(byteArrayOf(), 133)
        /**
         * Shared by all launches on the main thread; an entry lives from launch until startLoad
         * takes it or the timeout removes it, and a non-null entry blocks a second launch with the
         * same id.
         */
        private var pendingRequests = HashMap<String, ResultCallback<StatePayload<LoadRequest>>?>()
        /**
         * Raised before each launch, so the first launch gets 1; it becomes the timeout message's
         * what, letting startLoad cancel exactly that launch's timeout.
         */
        private var requestCounter: Int = 0
        // 超时后移除仍未被取走的回调
        private val timeoutHandler =
            Handler(Looper.getMainLooper()) { msg: Message -> handleTimeout(msg) }

        /**
         * Runs on the main looper when a launch's 5-second delay expires; if startLoad has not yet
         * taken the callback, it is dropped, so a later startLoad for that id finishes at once.
         * Returning true marks the message handled.
         */
        private fun handleTimeout(msg: Message): Boolean {
            val requestId = msg.obj as? String
            if (pendingRequests.containsKey(requestId)) {
                pendingRequests.remove(requestId)
            }
            return true
        }

        private fun onLoadResult(
            act: PageLoaderActivity,
            req: PageRequest,
            payload: StatePayload<LoadRequest>
        ) {
            GlobalConfig.logDebug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 31),
                decodeString(byteArrayOf(), 120) + payload,
            )
            // activity已经销毁
            if (act.isFinishing || act.isDestroyed) {
                return
            }
            // Ordinals 7 and 8 store the payload and close, so the callback gets it from onDestroy
            // rather than here; ordinal 3 hides the progress view and marks the request cached,
            // which also stops onResume from closing the page.
            when (payload.type.ordinal) {
                7, 8 -> {
                    act.result = payload
                    act.finish()
                    return
                }

                3 -> {
                    act.binding.progress.visibility = View.GONE
                    req.cached = true
                }

                else -> {}
            }
            // Ordinal 3 and every event other than 7 and 8 go straight to the callback taken in
            // startLoad.
            act.onResult?.accept(payload)
        }

        private fun fetchPage(request: PageRequest, loadRequest: LoadRequest) {
            // 使用全屏界面
            loadRequest.render = FullNativeRender()
            val url = request.url
            val referer = request.referer
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 40)).append(url)
            GlobalConfig.logDebug(
                decodeString(byteArrayOf(), 84),
                builder.append(decodeString(byteArrayOf(), 125)).append(referer).toString(),
            )
            // The referer is attached with the url as its key only when both are non-empty;
            // otherwise the request keeps just the renderer.
            if (!url.isNullOrEmpty() && !referer.isNullOrEmpty()) {
                loadRequest.putExtra(url, referer)
            }
        }


        fun launch(
            context: Context,
            request: PageRequest,
            onResultCallback: ResultCallback<StatePayload<LoadRequest>>?
        ) {
            // A null callback is stored as an empty one so the entry is still non-null for later
            // duplicate checks. Example: launching id A twice before the first startLoad runs
            // gives the second caller an immediate NONE payload and starts no activity.
            if (pendingRequests[request.id] == null) {
                pendingRequests[request.id] = onResultCallback ?: ResultCallback { }
            } else {
                Logger2.logInfo(
                    decodeString(byteArrayOf(), 81),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 34) + request.id
                            + NativeStringDecryptor.decryptToString(byteArrayOf(), 216)
                )
                onResultCallback?.accept(
                    StatePayload(
                        LoadRequest(""),
                        AdEventType.NONE,
                        decodeString(byteArrayOf(), 89)
                    )
                )
                return
            }
            val launchId = ++requestCounter
            val intent = Intent(context, PageLoaderActivity::class.java)
            intent.putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 76), request)
            intent.putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 111), launchId)
            // Starting an activity from a context that is not an activity needs a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            Logger2.logWarn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 36),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 58) + context.javaClass.name
            )

            // 设置超时处理
            val timeoutMessage = Message.obtain()
            // obj carries the id to remove on timeout, and what carries the launch number used to
            // cancel it.
            timeoutMessage.obj = request.id
            timeoutMessage.what = launchId
            timeoutHandler.sendMessageDelayed(timeoutMessage, 5000L)
        }
    }

    override fun getLayoutId(): Int = R.layout.eta

    override fun createViewModel(): HomeActivity {
        return ViewModelProvider(this).get(HomeActivity::class.java)
    }

    override fun initViews() {
        WindowStyler.setImmersiveMode(window)
        actionBar?.hide()
        supportActionBar?.hide()
        request?.let {
            // statusCode doubles as a background colour; 0 keeps the theme's background.
            val colorBG = it.statusCode
            if (colorBG != 0) window?.setBackgroundDrawable(ColorDrawable(colorBG))
        }
        request?.let {
            if (!it.loading) binding.progress.visibility = View.GONE
        }
    }

    override fun initListeners() {
    }

    /**
     * Set in initData from the intent; null when the extra is absent or not a PageRequest.
     */
    private var request: PageRequest? = null
    private var result: StatePayload<LoadRequest>? = null
    /**
     * False until the first onResume; any later resume closes the page unless the load has reached
     * the cached state.
     */
    private var resumed = false
    private fun startLoad() {
        Logger2.logWarn(
            decodeString(byteArrayOf(), 87),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 163)
        )
        val req = request
        val pageId = req?.id
        if (req != null && !pageId.isNullOrEmpty()) {
            onResult = pendingRequests[req.id]
            // No callback means the timeout already removed it or another startLoad took it; the
            // page closes without loading, and onDestroy sends nothing because onResult stays
            // null.
            if (onResult == null) {
                GlobalConfig.logDebug(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 189),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 249),
                )
                finish()
                return
            }
            // Removing the entry frees the id for a new launch while this page is still open.
            pendingRequests.remove(req.id)
            // The launch number from the intent matches the timeout message's what; the default 0
            // matches no launch, since the counter starts at 1.
            val callbackId = intent.getIntExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 111), 0)
            timeoutHandler.removeMessages(callbackId) // 取消超时逻辑
            Logger2.logWarn(
                decodeString(byteArrayOf(), 80),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 132) + req.id,
            )

            // Loads into the binding's container; fetchPage adjusts each outgoing request and
            // onLoadResult receives every event for this page.
            ControllerFacade.instance().loadWithListener(
                pageId,
                ViewGroupHost(binding.container),
                this,
                { loadRequest -> fetchPage(req, loadRequest) },
                { payload -> onLoadResult(this, req, payload) }
            )
            return
        }
        val builder = StringBuilder()
        builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 141))
        builder.append(req)
        builder.append(decodeString(byteArrayOf(), 97)).append(pageId)
        GlobalConfig.logDebug(
            decodeString(byteArrayOf(), 252),
            builder.append(decodeString(byteArrayOf(), 236)).toString(),
        )
        finish()
    }

    /**
     * Holds the caller's callback only while this page owns it; onDestroy clears it before
     * calling, so it fires at most once per page.
     */
    private var onResult: ResultCallback<StatePayload<LoadRequest>>? = null
    override fun onDestroy() {
        super.onDestroy()
        val callback = onResult
        onResult = null
        if (callback != null) {
            val request = request
            // The NONE payload's message differs depending on whether the load reached the cached
            // state.
            val eventData = if (request?.cached == true) {
                decodeString(byteArrayOf(), 188)
            } else {
                decodeString(byteArrayOf(), 37)
            }
            // A result stored by ordinal 7 or 8 takes precedence over the NONE payload.
            val value = result ?: StatePayload(
                LoadRequest(request?.id ?: ""),
                AdEventType.NONE,
                eventData
            )
            callback.accept(value)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes initData and startLoad read the new request and launch number.
        setIntent(intent)
        initData(null)
    }

    override fun onResume() {
        super.onResume()
        // Example: the page opens and resumed becomes true, the user switches away before any
        // ordinal 3 event, and on return the page finishes.
        if (request?.cached != true && resumed) {
            finish()
        }
        resumed = true
    }

    override fun initData(savedInstanceState: Bundle?) {
        request = intent.getParcelableExtra<Parcelable>(NativeStringDecryptor.decryptToString(byteArrayOf(), 76)) as? PageRequest
        startLoad()
    }
}
