/*
 * Exposes a query-driven search that emits AdSpaceInfo values as a coroutine flow.
 */
package ad.rid.config;

import ads.bidding.model.AdSpaceInfo;

import kotlinx.coroutines.flow.Flow;

public interface SearchSource {
    Flow<AdSpaceInfo> search(String query);
}
