package app.main.ads.feed.source.repository

import ad.cpu.feed.BaseItem
import app.login.model.StringPair
import app.network.response.Response2

/**
 * The feed's ad source (implemented by app.cache.remote.CpuAdLoader2 over the Baidu content feed): a module's ad
 * page, the items kept per slot, and the slots of a module.
 */
interface AdRepository {
    suspend fun saveAd(item: BaseItem): Boolean

    suspend fun loadAdInternal(moduleKey: String, appInfo: StringPair, adType: Int): Response2<BaseItem>

    suspend fun loadAd(moduleKey: String, adType: Int): Response2<BaseItem>

    suspend fun getCachedAd(appInfo: StringPair): BaseItem?

    suspend fun getAdSlots(moduleId: Int): Response2<List<StringPair>>
}
