/*
 * Edits each AdSpaceInfo in place before passing it on. Groups with a null or empty adType take
 * the parent's adType. Each entry in the price, bidding and bottom lists gets a platformName and
 * biddingType set by which list it is in. Null lists are skipped.
 */
package ad.rid.config

import ads.bidding.model.AdSpaceInfo
import com.jra.crypto.BbPzER
import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector(private val collector: FlowCollector<AdSpaceInfo>) :
    FlowCollector<AdSpaceInfo> {
    override suspend fun emit(value: AdSpaceInfo) {
        // If ridGroup is null, the value is forwarded without changes.
        value.ridGroup?.forEach { group ->
            if (group.adType.isNullOrEmpty()) {
                group.adType = value.adType
            }
            // In the lambdas below, the inner value hides the outer AdSpaceInfo.
            group.requestId?.let { extra ->
                extra.price?.forEach { value ->
                    value.platformName =
                        oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 214)
                    value.biddingType = BbPzER.Ooooo00(byteArrayOf(), 77)
                }
                extra.bidding?.forEach { value ->
                    value.platformName = BbPzER.Ooooo00(byteArrayOf(), 245)
                    value.biddingType = oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 155)
                }
                extra.bottom?.forEach { value ->
                    value.platformName = BbPzER.Ooooo00(byteArrayOf(), 105)
                    value.biddingType = oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 80)
                }
            }
        }

        // The same object, now edited, is sent downstream.
        collector.emit(value)
    }
}
