/*
 * Contact record that serves both as a Room table row and as a Gson model for server JSON. Room
 * stores two fields under renamed columns, while lastChatTime is kept only locally.
 */
package app.velrania.teamlink.middleware.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 联系人
 */
@Entity(tableName = "contact")
class Contact : Serializable {
    /**
     * The default is the four-letter text "null", not a null value, so the primary key is never
     * null.
     */
    @PrimaryKey
    @SerializedName("profile_id")
    var id: String = "null"

    @SerializedName("nickname")
    var name: String? = null

    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("planCode")
    var planCode: String? = null

    /**
     * 关系状态
     */
    @ColumnInfo(name = "state")
    @SerializedName("status")
    var status: String? = null

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    /**
     * Kept in the table as createTime while the JSON key is at.
     */
    @ColumnInfo(name = "createTime")
    @SerializedName("at")
    var at: Long? = null

    /**
     * Sorts the contact list; nothing in the server JSON fills it.
     */
    var lastChatTime: Long = 0

    /**
     * Only the id is returned, so string templates and logs show the profile id, not the name.
     */
    override fun toString(): String {
        return id
    }

    /**
     * A null or empty name falls back to email, then to ""; for example, name "" and email null
     * give "".
     */
    val displayName: String
        get() = if (name.isNullOrEmpty()) {
            email ?: ""
        } else {
            // name cannot be null here, because isNullOrEmpty returned false.
            name!!
        }

    /**
     * Text values matched against status.
     */
    companion object {
        const val CONTACT_STATUS_ACCEPT = "accept"
        const val CONTACT_STATUS_PENDING = "pending"
        const val CONTACT_STATUS_REJECT = "reject"
        const val CONTACT_STATUS_BLOCK = "block"
        const val CONTACT_STATUS_GOT_REQUEST = "got_request"
    }
}
