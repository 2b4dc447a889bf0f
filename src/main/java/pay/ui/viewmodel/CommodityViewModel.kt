/*
 * Holds the commodity list that CommodityFetcher fills for observers.
 */
package pay.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.ui.base3.BaseViewModel
import app.pay.model.CommodityEntity

class CommodityViewModel : BaseViewModel() {
    /**
     * 列表
     */
    val commodities: MutableLiveData<List<CommodityEntity>> = MutableLiveData()
}
