/*
 * Holds session state as LiveData: a login flag, the VIP record restored from the JSON that
 * SessionRefresher writes under "key::user", and a VIP state holder that starts empty. isVip
 * derives its answer from userLive, so it follows each refresh.
 */
package app.ads.vip

import androidx.lifecycle.MutableLiveData
import app.event.tracking.AuthManager as LoginInfo
import pay.sdk.vo.QueryVipVo
import app.pay.model.PayResult as VipState
import app.kv.store.KvManager
import app.codec.loader.core.ObjectCodec
import com.google.gson.GsonBuilder

object SessionStore {
    /**
     * Evaluated once when the object is first touched, so later logins or logouts are not
     * reflected here by this code.
     */
    val loggedInLive = MutableLiveData(isLoggedIn())
    val userLive =
        MutableLiveData(
            KvManager.getInstance().getString("key::user", "").let { json ->
                try {
                    GsonBuilder().create().fromJson(json, QueryVipVo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        )
    val vipLive = MutableLiveData<VipState>()

    fun isLoggedIn(): Boolean {
        val key = ""
        val builder = ObjectCodec.createBuilder(byteArrayOf(), 94, key, LoginInfo::class.java)
        if (key.isNotEmpty()) {
            builder.options.key = key
        }
        // A null load result counts as logged out.
        val loginInfo = builder.load() as LoginInfo?
        return loginInfo?.isLogin() ?: false
    }

    /**
     * A null cycle is treated as 0, so a record with cycle 0 or none gives false and cycle 1 or
     * more gives true.
     */
    fun isVip() = userLive.value != null && (userLive.value?.cycle ?: 0) >= 1

    /** The store itself, for callers that reach it as `SessionStore.instance`. */
    val instance: SessionStore get() = this
}
