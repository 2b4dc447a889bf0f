/*
 * Wraps one cell's code, name, operator and value with its nested CellConfig, which stays null
 * when cell_info is absent.
 */
package app.cell.model

import com.google.gson.annotations.SerializedName

class CellItem {
    @SerializedName("cell_code")
    var cellCode: String = ""
    @SerializedName("cell_name")
    var cellName: String = ""
    @SerializedName("cell_value")
    var cellValue: Int = 0
    @SerializedName("operator")
    var operator: String = ""
    @SerializedName("cell_info")
    var cellInfo: CellConfig? = null
}
