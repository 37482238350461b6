/*
 * Defines a text shape that adds its string and style flags to the common IShape JSON.
 */
package app.velrania.teamlink.middleware.model

import android.graphics.Point
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class Text(
    override val id: String,
    override val points: ArrayList<Point>,
    override val size: Double,
    override val timeStamp: Long,
    override val color: String,
    val  text: String,
    val bold: Boolean,
    val italic: Boolean,
    val highlight: Boolean
) : IShape {
    /**
     * Fixed to TEXT, so the shape's type can't disagree with its class.
     */
    override val type: ShapeType = ShapeType.TEXT

    /**
     * Starts from IShape's default JSON and uses apply to add the four text fields to that same
     * object, which is then returned.
     */
    @Throws(JSONException::class)
    override fun toJSON(): JSONObject = super.toJSON().apply {
        put("text", text)
        put("bold", bold)
        put("italic", italic)
        put("highlight", highlight)
    }
}
