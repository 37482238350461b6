/*
 * A straight line shape whose eraser test treats its first two points as one segment.
 */
package app.velrania.teamlink.middleware.model

import android.graphics.Point

class Line(
    override val id: String,
    override val points: ArrayList<Point>,
    override val size: Double,
    override val timeStamp: Long,
    override val color: String
) : IShape {
    override val type: ShapeType
        get() = ShapeType.LINE

    /**
     * Tests the line's first segment against each consecutive pair of eraser points and returns at
     * the first hit; fewer than two points on either side gives false.
     */
    override fun intersects(eraser: Eraser): Boolean {
        if (points.size == 0 || points.size == 1) return false
        if (eraser.points.size == 0 || eraser.points.size == 1) return false

        val p1 = points[0]
        val p2 = points[1]

        for (i in 0..eraser.points.size - 2) {
            val q1 = eraser.points[i]
            val q2 = eraser.points[i + 1]

            if (twoSegmentIntersects(p1,p2,q1,q2)) return true
        }

        return false
    }
}
