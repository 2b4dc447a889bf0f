package app.sqlite.compat

import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteDatabaseDefaults {

    /**
     * Default implementation for [SupportSQLiteDatabase.isExecPerConnectionSQLSupported]; always returns false.
     */
    @JvmStatic
    fun isExecPerConnectionSQLSupported(database: SupportSQLiteDatabase): Boolean {
        return false
    }

    /**
     * Default implementation for [SupportSQLiteDatabase.execPerConnectionSQL]; always throws
     * [UnsupportedOperationException].
     */
    @JvmStatic
    fun SupportSQLiteDatabase.execPerConnectionSQL(
        sql: String,
        bindArgs: Array<out Any?>?,
    ) {
        throw UnsupportedOperationException()
    }
}
