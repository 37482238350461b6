/*
 * Defines a drawn shape as an id, type, point list, stroke size, timestamp and colour. It also
 * supplies integer segment-geometry helpers that implementations use to test for eraser hits, and
 * a JSON serializer. A shape that does not override intersects is never reported as hit by an
 * eraser.
 */
package app.velrania.teamlink.middleware.model

import android.graphics.Point
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

interface IShape {
    val id: String
    val type: ShapeType
    val points: ArrayList<Point>
    val size: Double
    val timeStamp: Long
    val color: String

    /**
     * True when q lies on the closed segment p1–p2, meaning it is inside the segment's bounding
     * box and collinear with it; e.g. (0,0),(4,4),(2,2) passes because 2*4 == 4*2.
     */
    fun pointOnSegment(p1: Point, p2: Point, q: Point): Boolean {
        return min(p1.x, p2.x) <= q.x
                && q.x <= max(p1.x, p2.x)
                && min(p1.y, p2.y) <= q.y
                && q.y <= max(p1.y, p2.y)
                && ((q.x - p1.x) * (p2.y - p1.y)) == ((p2.x - p1.x) * (q.y - p1.y))
    }

    /**
     * Bounding boxes must overlap, and each segment's endpoints must straddle or touch the other's
     * line, so the cross products multiply to ≤ 0; touching endpoints count as intersecting.
     */
    fun twoSegmentIntersects(p1: Point, p2: Point, q1: Point, q2: Point) =
        maxOf(p1.x, p2.x) >= minOf(q1.x, q2.x) &&
                maxOf(p1.y, p2.y) >= minOf(q1.y, q2.y) &&
                maxOf(q1.x, q2.x) >= minOf(p1.x, p2.x) &&
                maxOf(q1.y, q2.y) >= minOf(p1.y, p2.y) &&
                ((p1.x - q1.x) * (q2.y - q1.y) - (p1.y - q1.y) * (q2.x - q1.x)) *
                ((p2.x - q1.x) * (q2.y - q1.y) - (p2.y - q1.y) * (q2.x - q1.x)) <= 0 &&
                ((q1.x - p1.x) * (p2.y - p1.y) - (q1.y - p1.y) * (p2.x - p1.x)) *
                ((q2.x - p1.x) * (p2.y - p1.y) - (q2.y - p1.y) * (p2.x - p1.x)) <= 0

    fun intersects(eraser: Eraser): Boolean = false

    /**
     * Writes type as its value, and each point as an [x, y] array in list order, e.g. (3,5)
     * becomes [3,5].
     */
    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        val objectToSend = JSONObject()

        objectToSend.put("id", id)
        objectToSend.put("type", type.value)
        objectToSend.put("color", color)
        objectToSend.put("size", size)
        objectToSend.put("timestamp", timeStamp)

        val pointsArray = JSONArray()

        points.forEach { point ->
            val pointArray = JSONArray()
            pointArray.put(point.x)
            pointArray.put(point.y)
            pointsArray.put(pointArray)
        }

        objectToSend.put("points", pointsArray)

        return objectToSend
    }
}
