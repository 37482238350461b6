package app.velrania.teamlink.middleware.model

import android.graphics.Point

class Rectangle(
    override val id: String,
    override val points: ArrayList<Point>,
    override val size: Double,
    override val timeStamp: Long,
    override val color: String
) : IShape {
    override val type = ShapeType.RECTANGLE
    override fun intersects(eraser: Eraser): Boolean {


        // both the rectangle and the eraser need at least two points
        if(this.points.size == 0 || this.points.size == 1 || eraser.points.size == 0 || eraser.points.size == 1){
            return false
        }
        // Only points[0] and points[1] are used, as opposite corners of an axis-aligned box. For
        // example, (0,0) and (4,2) give corners (0,0), (4,0), (4,2), (0,2).
        var rectanglePoints = arrayListOf<Point>()
        rectanglePoints.add(points[0])
        rectanglePoints.add(Point(points[1].x,points[0].y))
        rectanglePoints.add(points[1])
        rectanglePoints.add(Point(points[0].x,points[1].y))

        // we add the first point again to close the shape
        rectanglePoints.add(points[0])

        // check every rectangle edge against every eraser segment

        for(i in 0 until rectanglePoints.size - 1){
            // The eraser is a chain of consecutive segments, so a stroke lying wholly inside the
            // box never touches an edge and returns false.
            for(j in 0 until eraser.points.size - 1){
                if( twoSegmentIntersects(rectanglePoints[i],rectanglePoints[i+1],eraser.points[j],eraser.points[j+1])){
                    return true
                }
            }
        }

        return false
    }
}
