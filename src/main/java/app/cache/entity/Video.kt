/*
 * Holds one tb_video row per stored video, with the photo columns plus duration. The DAO writes
 * these values by position and reads them back by column name. A default id of 0 makes the insert
 * generate the key.
 */
package app.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_video")
class Video {
    // 主键
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    // 原始路径
    @ColumnInfo(name = "origin_path")
    var originPath = ""

    // 原始文件名
    @ColumnInfo(name = "origin_name")
    var originName = ""

    // 隐私路径
    @ColumnInfo(name = "privacy_path")
    var privacyPath = ""

    // 文件大小
    @ColumnInfo(name = "size")
    var size: Long = 0

    // 视频时长
    @ColumnInfo(name = "duration")
    var duration: Long = 0

    // 创建时间
    @ColumnInfo(name = "create_time")
    var createTime: Long = 0
}
