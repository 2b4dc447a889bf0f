/*
 * Declares three flow-returning lookups keyed by a Scheduler2 group: item lists, ad space info,
 * change events.
 */
package ad.rid.config;

import ads.bidding.model.AdSpaceInfo;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface Repository {

    Flow<List<Logger2>> loadItems(Scheduler2 group);

    Flow<AdSpaceInfo> findResults(Scheduler2 group);

    Flow<Object> observeChanges(Scheduler2 group);
}
