/*
 * Room entity for table note with one row per filename, its primary key; lastModified is stored in
 * column modifyTime.
 */
package app.velrania.teamlink.middleware.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "note")
data class Note(
    val meetingName: String,
    @PrimaryKey val filename: String,
    @ColumnInfo(name = "modifyTime") val lastModified: Long
) : Serializable
