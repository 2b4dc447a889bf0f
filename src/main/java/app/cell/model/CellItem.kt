package app.cell.model

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

class CellItem {
    @o0ooO00o("cell_code")
    var cellCode: String = ""
    @o0ooO00o("cell_name")
    var cellName: String = ""
    @o0ooO00o("cell_value")
    var cellValue: Int = 0
    @o0ooO00o("operator")
    var operator: String = ""
    @o0ooO00o("cell_info")
    var cellInfo: CellConfig? = null
}
