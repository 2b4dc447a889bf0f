/*
 * Wraps a cold source flow so that every emitted AdSpaceInfo passes through MappingCollector
 * before reaching downstream.
 */
package ad.rid.config

import ads.bidding.model.AdSpaceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 对 Config 数据进行处理 */
internal class MappedConfigFlow(private val source: Flow<AdSpaceInfo>) :
    Flow<AdSpaceInfo> {

    override suspend fun collect(collector: FlowCollector<AdSpaceInfo>) {
        source.collect(MappingCollector(collector))
    }

}
