/*
 * Meeting report record that is both a Room entity and Serializable, holding room and session ids,
 * a download URL, local JSON and HTML paths, and a type taken from the companion constants.
 */
package app.velrania.teamlink.middleware.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * fileName is the only key column, so two reports with equal fileName share one row.
 */
@Entity(primaryKeys = ["fileName"])
class MeetingReport(

    var id: Long = 0,
    var roomId: String? = null,
    var roomName: String? = null,
    var fileName: String = "",
    var createTime: Long = 0,
    var sessionId: String? = null,
    var downloadUrl: String? = null,
    var fileNameWithoutExtension: String? = null,

    // 文件路径
    var jsonFilePath: String? = null,
    var htmlFilePath: String? = null,

    // 报告类型
    var type: Int = TYPE_REPORT
) : Serializable {

    // 报告类型常量
    companion object {
        const val TYPE_REPORT = 1      // 完整报告
        const val TYPE_NOTE = 2        // 笔记版
        const val TYPE_TRANSCRIPT = 3  // 转录版
    }
}
