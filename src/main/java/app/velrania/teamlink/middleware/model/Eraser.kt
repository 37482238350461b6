/*
 * Represents an eraser stroke as a shape with a fixed id, type and colour, so only its points,
 * size and timestamp vary.
 */
package app.velrania.teamlink.middleware.model

import android.graphics.Point

class Eraser(
    override val points: ArrayList<Point>,
    override val size: Double,
    override val timeStamp: Long
) : IShape {
    override val id: String
        get() =  "eraser"
    override val type: ShapeType
        get() = ShapeType.ERASER
    override val color: String
        get() =  "#00000000"

}
