/*
 * Chooses the Repository that ad configuration is read from. If AdConfig has a current policy, it
 * starts session setup in the background and returns the SessionController's repository; otherwise
 * it uses the AdRidRepository. observe, transform and the response lookups all go through
 * whichever repository is chosen at the moment of the call. When debug is enabled, observe reads
 * from a lazily built HTTP source instead, and its results pass through MappedConfigFlow.
 */
package ad.rid.config

import ads.bidding.model.AdResponseData
import ads.bidding.model.AdSpaceInfo
import app.ads.model2.TypedValue2
import app.bootstrap.service.AppBootstrap
import app.events.tasks.core.StateHolder
import app.session.AdConfig
import app.session.SessionManager2
import ad.rid.config.SessionController as AdContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object ConfigRepository : Transformer {

    /**
     * The lookups below scan the values and match on adId, so the map keys play no part.
     */
    private var adResponses: Map<String, AdResponseData> = emptyMap()
    private var sourcesByKey: Map<String, TypedValue2> = emptyMap()

    private val resultHolder = StateHolder<Map<String, AdResponseData>>()

    /**
     * The provider returns the opposite of hasPolicy and checks it again on every get call, so it
     * follows policy changes.
     */
    private val ridRepository = AdRidRepository(object : javax.inject.Provider<Boolean> {
        override fun get(): Boolean = !hasPolicy()
    })

    /**
     * The HTTP source is built only on the first debug-mode observe call, and that instance is
     * reused afterwards.
     */
    private val sourceLazy = lazy {
        HttpSourceFactory.HttpConfigSource()
    }

    private fun searchSource(): SearchSource = sourceLazy.value

    fun requestCount(): Int = AdContext.instance().currentIndex()

    fun ridRepository(): AdRidRepository = ridRepository

    fun results(): Flow<Result<Map<String, AdResponseData>>> = resultHolder.flow()

    /**
     * hasPolicy is checked on every call, so successive calls can return different repositories.
     */
    fun repository(): Repository {
        return if (hasPolicy()) {
            initRepository()
        } else {
            ridRepository.repository()
        }
    }

    /**
     * If the repository is not a Transformer, or its transform returns null, a fixed fallback
     * string is returned instead.
     */
    override fun transform(input: String): String {
        return repository().let {
            (if (it is Transformer) it.transform(input) else null)
                ?: oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 86)
        }
    }

    fun hasPolicy(): Boolean = AdConfig.getInstance().getCurrentPolicy() != null

    fun ridCount(): Int = ridRepository.savedVersion()

    fun responseIds(): List<String> {
        if (adResponses.isEmpty()) {
            return emptyList()
        }
        return adResponses.values.map { it.adId }
    }

    /**
     * If more than one response has the same adId, the first one found is returned.
     */
    fun findResponse(id: String): AdResponseData? =
        adResponses.values.firstOrNull { it.adId == id }

    fun sourceFor(key: String): TypedValue2? = sourcesByKey[key]

    fun observe(scheduler: Scheduler): Flow<AdSpaceInfo> {
        return if (!SessionManager2.instance().isDebugEnabled) {
            repository().findResults(scheduler)
        } else {
            searchSource().search(scheduler.query).run {
                MappedConfigFlow(this)
            }
        }
    }

    private fun initRepository(): Repository {
        // 异步初始化仓库
        AppBootstrap.shared.scope.launch(Dispatchers.Default) {
            AdContext.instance().ensureSession(false)
        }
        return AdContext.instance().repository
    }

}
