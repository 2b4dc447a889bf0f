/*
 * Routes a permission or consent request through a chain of dialogs and loader checks, and reports
 * the outcome through ResultCallback<Boolean>. In requestWithDebounce the gate's primary handler
 * is tried first. When that handler is absent, a rationale dialog runs, and a refusal escalates to
 * a permission dialog; both dialog steps pick their fragment by whether AppManager reports an
 * active session. The other entry points wait on DialogLauncher, on the ControllerFacade loader,
 * or on a coroutine that polls loader status. requestFragmentPermissions filters a permission list
 * by SDK level and then hands it to requestPermissionsInternal, which records the outcome in
 * PrefsStore. retryCount is the only mutable state, and because this is a singleton every caller
 * shares it; dialog results are observed on the Android main thread.
 */
package app.gate

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ad.view.model.StatePayload
import app.ads.model.AdEventType
import app.api.repository.ConfigData
import app.api.repository.PermissionRequest
import app.codec.decode.decodeString
import app.data.dao.PrefsStore
import app.detect.EnvironmentChecker
import app.logging.Logger2
import app.network.response.ResultCallback
import app.ui.base.fragment.PermissionGate
import app.ui.consent.ChoiceDialogFragment
import app.ui.consent.ConsentDialog
import app.ui.consent.PromoDialogFragment
import app.ui.consent.PromptDialogFragment
import app.ui.dialog.DialogLauncher
import app.binding.layout.EventReporter
import app.binding.layout.Prefs
import analytics.event.model.SettingsReader
import app.analytics.sink.AppManager
import app.prefs.SettingsStore
import ads.core.loader.ControllerFacade
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object PermissionManager {

    private val logTag = decodeString(byteArrayOf(), 48)

    /**
     * retryRequest stops offering dialogs once retryCount reaches this value and answers false
     * instead.
     */
    private const val RETRY_LIMIT = 2
    /**
     * requestWithDebounce resets this to 0 at the start of each flow, so a new request never
     * inherits an earlier count.
     */
    private var retryCount = 0

    /**
     * The logger is looked up again on every call rather than cached; every diagnostic in this
     * object goes through its fatal level.
     */
    fun getLogger() = Logger2.loggerFor(decodeString(byteArrayOf(), 220))

    fun requestWithDebounce(
        activity: FragmentActivity,
        gate: PermissionGate,
        callback: ResultCallback<Boolean>
    ) {
        retryCount = 0

        // A load time above 1000 skips the whole flow and answers true with no dialog; for
        // example, 1001 skips it and 1000 continues.
        if (Prefs.loadTime() > 1000L) {
            getLogger().fatal(NativeStringDecryptor.decryptToString(byteArrayOf(), 245))
            callback.accept(true)
            return
        }

        // 주요 기능 3: 활성 상태 체크
        if (!isPermissionEnabled()) {
            // When the feature is disabled, an event is reported and the caller still receives
            // true, so a disabled gate behaves as granted.
            EventReporter.reportEvent(
                decodeString(byteArrayOf(), 185),
                hashMapOf(decodeString(byteArrayOf(), 171) to decodeString(byteArrayOf(), 144))
            )
            callback.accept(true)
            return
        }

        // The primary handler takes precedence; when it is present, this flow never shows the
        // rationale dialog.
        val handler = gate.primaryHandler
        if (handler != null) {
            // Any result other than RESULT_OK, including a cancel, escalates to
            // showPermissionDialog instead of failing at once.
            handler.showForResult(activity.supportFragmentManager, decodeString(byteArrayOf(), 233))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { result ->
                    if (result != Activity.RESULT_OK) {
                        showPermissionDialog(activity, gate, callback)
                    } else {
                        callback.accept(true)
                    }
                })
            // Returning here keeps the rationale dialog below from opening on top of the handler's
            // dialog.
            return
        }

        // The Boolean from the rationale chain goes through notifyResult, which reports an event
        // only for successes before forwarding the result.
        showRationaleDialog(activity, gate) { result ->
            notifyResult(callback, result)
        }
    }

    /**
     * The callback is wired to a COMPLETED dialog event and fallback to a CLOSED one.
     */
    fun requestWithSettingsRedirect(
        gate: PermissionGate,
        callback: ResultCallback<Boolean>,
        fallback: ResultCallback<Boolean>
    ) {
        getLogger().fatal(decodeString(byteArrayOf(), 60))

        val dialogLauncher = DialogLauncher
        // When nothing is cached under gate.summary, fallback receives false and no dialog is
        // attempted.
        if (!dialogLauncher.isCached(gate.summary)) {
            getLogger().fatal(NativeStringDecryptor.decryptToString(byteArrayOf(), 240) + gate.summary + decodeString(byteArrayOf(), 107))
            fallback.accept(false)
            return
        }

        // The arguments are swapped on purpose here: fallback becomes onDialogResult's negative
        // and callback becomes its positive.
        dialogLauncher.show(
            gate.activity2,
            gate.summary
        ) { result ->
            onDialogResult(fallback, callback, result)
        }
    }

    /**
     * CLOSED and COMPLETED both send true, but to different callbacks. Any other event type, null
     * included, reaches neither callback, so the caller gets no answer for it.
     */
    private fun onDialogResult(negative: ResultCallback<Boolean>, positive: ResultCallback<Boolean>, result: AdEventType?) {
        getLogger().fatal(NativeStringDecryptor.decryptToString(byteArrayOf(), 3) + result)
        when (result) {
            AdEventType.CLOSED -> negative.accept(true)
            AdEventType.COMPLETED -> positive.accept(true)
            else -> { }
        }
    }

    fun requestWithTimeout(
        gate: PermissionGate,
        timeout: Long,
        callback: ResultCallback<Boolean>
    ) {
        getLogger().fatal(decodeString(byteArrayOf(), 152) + timeout)

        // 통계
        EventReporter.reportEvent(
            decodeString(byteArrayOf(), 248),
            mapOf(decodeString(byteArrayOf(), 125) to decodeString(byteArrayOf(), 97))
        )

        // The loader is asked to load gate.summary within timeout milliseconds, and its reply is
        // judged by onResultReceived.
        ControllerFacade.holder.getLoader().loadWithId(
            gate.summary,
            timeout
        ) { result ->
            onResultReceived(callback, result)
        }
    }

    /**
     * Only result types with ordinal 2 or 8 trigger the callback, and they always send true; every
     * other type leaves it uncalled. Ordinals follow the enum's declaration order, so reordering
     * that enum changes which results count.
     */
    private fun onResultReceived(callback: ResultCallback<Boolean>, result: StatePayload<*>) {
        getLogger().fatal(decodeString(byteArrayOf(), 47) + result.type)
        // 결과 타입의 순서값(ordinal)으로 판정
        when (result.type.ordinal) {
            2, 8 -> {
                callback.accept(true)
            }

            else -> { }
        }
    }

    /**
     * Answers false once retryCount has reached RETRY_LIMIT; below the limit it shows the
     * rationale dialog again.
     */
    private fun retryRequest(
        activity: FragmentActivity,
        gate: PermissionGate,
        callback: ResultCallback<Boolean>
    ) {
        if (retryCount >= RETRY_LIMIT) {
            callback.accept(false)
            return
        }

        showRationaleDialog(activity, gate, callback)
    }

    /**
     * The Disposable returned by subscribeBy is not kept, and this annotation silences lint about
     * it. An active session shows PromoDialogFragment and any other state shows
     * ChoiceDialogFragment; RESULT_OK answers true and any other result escalates.
     */
    @SuppressLint("CheckResult")
    private fun showRationaleDialog(
        activity: FragmentActivity,
        gate: PermissionGate,
        callback: ResultCallback<Boolean>
    ) {
        if (AppManager.getInstance().isSessionActive()) {
            PromoDialogFragment.newInstance().showForResult(activity.supportFragmentManager, decodeString(byteArrayOf(), 115))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { res ->
                    when (res) {
                        Activity.RESULT_OK -> callback.accept(true)
                        else -> showPermissionDialog(activity, gate, callback)
                    }
                })
        } else {
            ChoiceDialogFragment.newInstance().showForResult(activity.supportFragmentManager, decodeString(byteArrayOf(), 60))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { res ->
                    when (res) {
                        Activity.RESULT_OK -> callback.accept(true)
                        else -> showPermissionDialog(activity, gate, callback)
                    }
                })
        }
    }

    /**
     * This is the last stage, so every branch maps RESULT_OK to true and anything else to false;
     * this is where a refusal finally reaches the caller.
     */
    @SuppressLint("CheckResult")
    private fun showPermissionDialog(
        activity: FragmentActivity,
        gate: PermissionGate,
        callback: ResultCallback<Boolean>
    ) {
        // When a secondary handler is set, it replaces both session-dependent dialogs below.
        val handler = gate.secondaryHandler
        if (handler != null) {
            handler.showForResult(
                activity.supportFragmentManager,
                NativeStringDecryptor.decryptToString(byteArrayOf(), 49)
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { result ->
                    when (result) {
                        Activity.RESULT_OK -> {
                            callback.accept(true)
                        }
                        else -> {
                            callback.accept(false)
                        }
                    }
                })

            return
        }


        // The same session test as in showRationaleDialog chooses between PromptDialogFragment and
        // ConsentDialog.
        if (AppManager.getInstance().isSessionActive()) {
            PromptDialogFragment.newInstance()
                .showForResult(activity.supportFragmentManager, NativeStringDecryptor.decryptToString(byteArrayOf(), 79))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { res ->
                    when (res) {
                        Activity.RESULT_OK -> {
                            callback.accept(true)
                        }
                        else -> {
                            callback.accept(false)
                        }
                    }
                })

        } else {
            ConsentDialog.newInstance()
                .showForResult(activity.supportFragmentManager, NativeStringDecryptor.decryptToString(byteArrayOf(), 71))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { res ->
                    when (res) {
                        Activity.RESULT_OK -> {
                            callback.accept(true)
                        }
                        else -> {
                            callback.accept(false)
                        }
                    }
                })
        }

    }

    /**
     * Only true results are reported as events; false is forwarded without one.
     */
    private fun notifyResult(callback: ResultCallback<Boolean>, result: Boolean) {
        if (result) {
            EventReporter.reportEvent(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 248),
                mapOf(decodeString(byteArrayOf(), 140) to decodeString(byteArrayOf(), 46))
            )
        }
        callback.accept(result)
    }

    private fun isPermissionEnabled(): Boolean {
        // A false value here makes requestWithDebounce answer true without showing any dialog.
        return SettingsReader.isFeatureEnabled()
    }

    private fun requestPermissionsInternal(
        request: PermissionRequest,
        permissions: Array<String>,
        callback: ResultCallback<Boolean>

    ) {
        // With an empty list there is nothing to request: an event is reported, true is stored
        // under a preference key, and the caller gets true without ConfigData running.
        if (permissions.isEmpty()) {
            EventReporter.reportEvent(decodeString(byteArrayOf(), 107), mapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 183) to NativeStringDecryptor.decryptToString(byteArrayOf(), 97)))
            PrefsStore.putBoolean(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 45),
                true
            )
            callback.accept(true)
            return
        }

        // ConfigData is composed onto a single Empty item. An error stores false and answers
        // false, and each emitted Boolean stores true and is forwarded unchanged.
        Observable.just(PermissionRequest.Empty)
            .compose(ConfigData(request, *permissions))
            .subscribeBy(onError = {
                EventReporter.reportEvent(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 134),
                    mapOf(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 13) to NativeStringDecryptor.decryptToString(byteArrayOf(), 172)
                    )
                )
                PrefsStore.putBoolean(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 18),
                    false
                )

                callback.accept(false)

            }, onNext = {
                EventReporter.reportEvent(NativeStringDecryptor.decryptToString(byteArrayOf(), 218), mapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 42) to decodeString(byteArrayOf(), 43)))
                PrefsStore.putBoolean(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 91),
                    true
                )
                callback.accept(it)
            })


    }

    /**
     * The negative callback gets true first, and then the pending permissions are requested with
     * positive as their callback, so one request can produce two callbacks.
     */
    private fun onRequestFailed(
        negative: ResultCallback<Boolean>,
        permissionRequest: PermissionRequest,
        permissions: Array<String>,
        positive: ResultCallback<Boolean>,
        error: Throwable
    ) {
        negative.accept(true)
        requestPermissionsInternal(permissionRequest, permissions, positive)
    }

    /**
     * This mirrors onRequestFailed: positive receives true at once, and negative receives the
     * later outcome of requestPermissionsInternal.
     */
    private fun onRequestGranted(
        positive: ResultCallback<Boolean>,
        permissionRequest: PermissionRequest,
        permissions: Array<String>,
        negative: ResultCallback<Boolean>
    ) {
        positive.accept(true)
        requestPermissionsInternal(permissionRequest, permissions, negative)
    }

    fun requestInScope(
        gate: PermissionGate,
        scope: CoroutineScope,
        timeout: Long,
        callback: ResultCallback<Boolean>
    ) {
        getLogger().fatal(NativeStringDecryptor.decryptToString(byteArrayOf(), 98) + timeout)

        scope.launch {
            // runCatching captures the TimeoutCancellationException from withTimeout, so a timeout
            // only marks statusResult as failed. For example, with a 2000 ms timeout and a status
            // that stays 0, polls run at about 0, 800 and 1600 ms before the timeout fires.
            val statusResult = runCatching {
                withTimeout(timeout) {
                    var s = 0
                    // 상태가 양수가 될 때까지 800ms 간격으로 폴링
                    while (s <= 0 && isActive) {
                        try {
                            s = ControllerFacade.holder.getLoader().getStatus(gate.summary)
                        } catch (e: Throwable) {
                            // A throwing getStatus counts as "not ready", so polling continues
                            // instead of ending the coroutine.
                            s = 0
                        }

                        // The delay applies only while the status is still non-positive, so a
                        // positive value exits the loop at once.
                        if (s <= 0) delay(800)
                    }
                    s
                }
            }

            // The logged status falls back to 0 when the wait timed out.
            getLogger().fatal(decodeString(byteArrayOf(), 187) + statusResult.isSuccess + NativeStringDecryptor.decryptToString(byteArrayOf(), 253) + statusResult.getOrElse { 0 } + ']')

            // The callback receives true whether or not a positive status was ever seen.
            callback.accept(true)
        }
    }

    fun requestFragmentPermissions(
        fragment: Fragment,
        permissions: Array<String>,
        positive: ResultCallback<Boolean>,
        negative: ResultCallback<Boolean>
    ) {
        getLogger().fatal(decodeString(byteArrayOf(), 222))

        // Without a pending login, negative receives true and nothing is requested.
        if (!EnvironmentChecker.hasPendingLogin()) {
            EventReporter.reportEvent(decodeString(byteArrayOf(), 182), mapOf(decodeString(byteArrayOf(), 251) to decodeString(byteArrayOf(), 136)))
            negative.accept(true)
            return
        }

        val SessFrag =
            SettingsStore.getInstance().sessFrag

        // The stored maxSdkVersion is used when present, and 28 otherwise.
        val targetSdk =
            if (SessFrag != null) SessFrag.maxSdkVersion else 28

        // Above the threshold the list is empty. With targetSdk 28, SDK 29 yields no permissions,
        // while SDK 28 keeps all of them.
        val notGranted =
            if (Build.VERSION.SDK_INT > targetSdk) {
                ArrayList<String>()
            } else {
                arrayListOf(*permissions)
            }
        if (notGranted.isNotEmpty())
            EventReporter.reportEvent(NativeStringDecryptor.decryptToString(byteArrayOf(), 149), mapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 98) to decodeString(byteArrayOf(), 25)))

        val logger = getLogger()
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 195)).append(targetSdk)
        logger.fatal(builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 222)).append(notGranted).toString())

        val permissionRequest = PermissionRequest(fragment)

        var needed = false
        // The filter removes one specific permission string and sets needed when that string was
        // present; pendingPermissions holds the remainder.
        val pendingPermissions =
            notGranted.filter {
                val isDenied = it != NativeStringDecryptor.decryptToString(byteArrayOf(), 108)
                if (!isDenied) needed = true
                isDenied
            }.toTypedArray()

        EventReporter.reportEvent(
            decodeString(byteArrayOf(), 159),
            mapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 251) to decodeString(byteArrayOf(), 243))
        )

        // When that string was present, ConfigData runs for it first. Completion then leads to
        // onRequestGranted and an error to onRequestFailed, and both go on to request
        // pendingPermissions.
        if (needed) {
            Observable.just(PermissionRequest.Empty)
                .compose(ConfigData(permissionRequest))
                .doOnComplete { onRequestGranted(positive, permissionRequest, pendingPermissions, negative) }
                .doOnError { error -> onRequestFailed(negative, permissionRequest, pendingPermissions, positive, error) }
                .subscribe({}, {})
        } else {
            // Without that string, positive receives false at once and negative receives the
            // outcome for the remaining permissions.
            positive.accept(false)
            requestPermissionsInternal(permissionRequest, pendingPermissions, negative)
        }
    }


}
