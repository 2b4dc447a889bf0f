/*
 * Converts parsed rule and cell models into module-config objects. mapItems turns each entry of a
 * StrategyRule's category array into a ModuleConfig through mapCell, and toAdCellConfig copies a
 * CellItem and its nested CellConfig into an AdCellConfig. The object keeps no state and builds a
 * new result on every call.
 */
package app.cell.model

import app.quavevex.model.CallbackAimConfig
import app.quavevex.model.StrategyRule
import app.cache.store.DatabaseProvider
import app.codec.decode.decodeString
import app.module.config.AdCellConfig
import app.module.config.CodeTable
import app.module.config.ModuleConfig
import com.jra.crypto.NativeStringDecryptor
import com.google.gson.reflect.TypeToken

object CellMapper {

    @JvmStatic
    fun mapItems(strategyRule: StrategyRule): List<ModuleConfig> {
        // Output order and size match makeCategoryArray(), so an empty array gives an empty list.
        return strategyRule.makeCategoryArray().map { mapCell(strategyRule, it) }
    }

    @JvmStatic
    fun mapCell(strategyRule: StrategyRule, callbackAimConfig: CallbackAimConfig): ModuleConfig {
        return ModuleConfig().apply {
            id = strategyRule.strategyId.toString()
            aimType = callbackAimConfig.order
            // A null code list becomes empty, so modules is never left null here.
            modules = callbackAimConfig.getCategoryCodes() ?: emptyList()
        }
    }

    @JvmStatic
    fun toAdCellConfig(cellItem: CellItem): AdCellConfig {
        return AdCellConfig().apply {
            cellCode = cellItem.cellCode
            operator = cellItem.operator
            cellValue = cellItem.cellValue
            val cell = cellItem.cellInfo
            // Without cell_info only code, operator and value are copied, and every other
            // AdCellConfig field keeps its default.
            if (cell != null) {
                cellBehaviorType = cell.cellBehaviorType
                cellType = cell.cellType
                adType = cell.adType
                spaceId = cell.spaceId
                satisfy = cell.satisfy
                timeFrame = cell.timeFrame
                val codeTable = CodeTable()
                // The request key depends only on whether retentionEvent equals the decrypted
                // constant; the event itself is stored as the value in both cases.
                if (cell.retentionEvent == NativeStringDecryptor.decryptToString(byteArrayOf(), 97)) {
                    codeTable.key = decodeString(byteArrayOf(), 242)
                } else {
                    codeTable.key = decodeString(byteArrayOf(), 5)
                }
                codeTable.value = cell.retentionEvent
                codeTable.items = cell.windowPeriods ?: emptyList()
                request = codeTable
                // ad_type and space_id may hold JSON string arrays; values that do not parse are skipped
                val type = object : TypeToken<List<String>>() {}.type
                runCatching<List<String>> {
                    DatabaseProvider.gson.fromJson<List<String>>(cell.adType, type)
                }.onSuccess {
                    values = it
                }
                // If parsing fails, extraValues keeps its earlier value, while the raw spaceId
                // string was already copied above.
                runCatching<List<String>> {
                    DatabaseProvider.gson.fromJson<List<String>>(cell.spaceId, type)
                }.onSuccess {
                    extraValues = it
                }
            }
        }
    }
}
