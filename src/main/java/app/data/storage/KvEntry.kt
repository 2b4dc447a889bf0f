/*
 * Room entity for the kvlite table that holds one row per string key, with an optional text value,
 * an int value, a long value, and creation and update timestamps. Equality and hashing both use
 * all six fields, so two entries match only when every column matches, and toString lists the
 * fields in the same column order.
 */
package app.data.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

@Entity(tableName = "kvlite")
class KvEntry(
    @JvmField @field:ColumnInfo(name = "keys") @field:PrimaryKey val key: String,
    @JvmField @field:ColumnInfo(name = "text1", defaultValue = "''") var textValue: String? = null,
    @JvmField @field:ColumnInfo(
        name = "int1",
        defaultValue = "0"
    ) var intValue: Int = 0, @JvmField @field:ColumnInfo(
        name = "int2",
        defaultValue = "0"
    ) var longValue: Long = 0,
    @JvmField @field:ColumnInfo(
        name = "created_at",
        defaultValue = "0"
    ) var createdAt: Long = 0,
    @JvmField @field:ColumnInfo(
        name = "update_at",
        defaultValue = "0"
    ) var updatedAt: Long = 0,
) {
    /**
     * Compares the cheap numeric fields first and the key and nullable text last. A null textValue
     * equals only another null textValue.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KvEntry) return false
        return if (intValue != other.intValue) false
        else if (longValue != other.longValue) false
        else if (createdAt != other.createdAt) false
        else if (updatedAt != other.updatedAt) false
        else if (key != other.key) false
        else textValue == other.textValue
    }

    /**
     * Uses the usual 31-multiplier chain over the same six fields that equals checks, so equal
     * entries hash alike. A null text adds 0.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (textValue?.hashCode() ?: 0)
        result = 31 * result + intValue
        result = 31 * result + longValue.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    override fun toString(): String {
        // Each field is appended after a label returned by a decode call, and the result ends with
        // ')'.
        return StringBuilder()
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 15)).append(key)
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 99)).append(textValue)
            .append(decodeString(byteArrayOf(),242)).append(intValue)
            .append(decodeString(byteArrayOf(),91)).append(longValue)
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 218)).append(createdAt)
            .append(decodeString(byteArrayOf(),223)).append(updatedAt)
            .append(')').toString()
    }
}
