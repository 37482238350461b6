/*
 * Models a drawn stroke as a polyline of points, with its size, color and timestamp, and reports
 * its type as PATH. It decides whether an eraser stroke touches it. Cases with zero, one or two
 * points use exact point checks or point-on-segment checks. Otherwise every segment of the path is
 * tested against every segment of the eraser.
 */
package app.velrania.teamlink.middleware.model

import android.graphics.Point

class Path(
    override val id: String,
    override val points: ArrayList<Point>,
    override val size: Double,
    override val timeStamp: Long,
    override val color: String
) : IShape {

    override val type: ShapeType = ShapeType.PATH

    override fun intersects(eraser: Eraser): Boolean {

        // Two empty point lists count as touching.
        if (this.points.size == 0 && eraser.points.size == 0) {
            return true
        }

        // Two single points match only when their coordinates are exactly equal.
        if (this.points.size == 1 && eraser.points.size == 1) {
            val point = points[0]
            val otherPoint = eraser.points[0]
            return point.x == otherPoint.x && point.y == otherPoint.y
        }

        // A lone point against a two-point line becomes a point-on-segment test, in either
        // direction.
        if (this.points.size == 1 && eraser.points.size == 2) {
            val other1 = eraser.points[0]
            val other2 = eraser.points[1]
            val point = points[0]
            return pointOnSegment(other1, other2, point)
        }

        if (this.points.size == 2 && eraser.points.size == 1) {
            val point1 = points[0]
            val point2 = points[1]
            val other = eraser.points[0]
            return pointOnSegment(point1, point2, other)
        }

        val pointList = ArrayList(this.points)
        val otherPointList = eraser.points
        // If either list has fewer than two points here, the range is empty (size 1 gives 0..-1)
        // and the method returns false. So an empty list, or a single point against a longer
        // polyline, never intersects.
        for (index in 0..pointList.size - 2) {

            for (otherIndex in 0..otherPointList.size - 2) {
                val point1 = pointList[index]
                val point2 = pointList[index + 1]
                val other1 = otherPointList[otherIndex]
                val other2 = otherPointList[otherIndex + 1]
                // The first crossing pair ends the search, so at most (n-1)*(m-1) segment tests
                // run.
                val isIntersects = twoSegmentIntersects(point1, point2, other1, other2)
                if (isIntersects) {
                    return true
                }
            }
        }
        return false
    }

}
