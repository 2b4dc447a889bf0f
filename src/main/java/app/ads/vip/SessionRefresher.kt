/*
 * Fetches the first VIP record from the repository and caches it as JSON in the key-value store
 * under "key::user". It then publishes the record to SessionStore.userLive, which SessionStore
 * rebuilds from that same key at startup.
 */
package app.ads.vip

import app.stock.remote.StockRepository as VipRepository
import app.ads.log.Logger2
import app.kv.store.KvManager
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

object SessionRefresher {
    suspend fun refresh() {
        // The main dispatcher lets the LiveData value be set directly below, since
        // MutableLiveData.value may only be assigned on the main thread.
        withContext(Dispatchers.Main) {
            val deferredList = listOf(
                async {
                    VipRepository.getVipList()?.firstOrNull()
                },
            )
            deferredList.awaitAll()
            val vipInfo = deferredList.first().await()
            Logger2.debug("vipInfo : $vipInfo")
            // Only a non-null record is persisted, so a null result clears userLive but leaves the
            // previously cached JSON in the store.
            if (vipInfo != null) {
                KvManager.getInstance().put(
                    "key::user",
                    try {
                        GsonBuilder().create().toJson(vipInfo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                )
            }
            SessionStore.userLive.value = vipInfo
            SessionStore.userLive.value
        }
    }

}

/** Fetches the VIP info from the server into [SessionStore.userLive], as the mine page calls it. */
suspend fun SessionStore.fetchVipInfo() = SessionRefresher.refresh()
