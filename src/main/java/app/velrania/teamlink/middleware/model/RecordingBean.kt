/*
 * Holds one recording's metadata. Gson maps the JSON keys to these fields, and the type is
 * Serializable so a whole object can be passed on.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RecordingBean(
    @SerializedName("uri")
    val uriPath: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("size")
    val size: Int,
    @SerializedName("path")
    val path: String,
    @SerializedName("createTime")
    val createTime: String
): Serializable
