package app.cell.model

/** The body of an attribution postback: the user id, the strategy id as a number, the aim type and its label. */
class PostbackRequest {
    var id: String = ""
    var version: Int = 0
    var aimType: String = ""
    var label: String? = null
}
