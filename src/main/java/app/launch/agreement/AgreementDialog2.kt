package app.launch.agreement

/** Result values of the agreement dialogs, read by the Java link listeners. */
object AgreementDialog2 {
    /** No result chosen yet: the initial result code of BaseBottomSheet. */
    const val NO_VALUE: Int = 0
}
