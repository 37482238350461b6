/*
 * Adds pixel gaps around RecyclerView items laid out by a LinearLayoutManager, either vertically
 * or horizontally. getItemOffsets picks the gap from the item's position: header before the first
 * item, space before each later item, and bottom after the last.
 */
package app.velrania.teamlink.view.usercontrol

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 用于recycleview添加item间分隔的装饰类
 *
 *
 * @param orientation 水平还是垂直方向(LinearLayoutManager.VERTICAL | LinearLayoutManager.HORIZONTAL)
 * @param header      顶部添加的分隔大小（像素）
 * @param bottom      尾部添加的分隔大小（像素）
 * @param space       分隔大小 （像素）
 */
class SpacesItemDecoration(
    val orientation: Int, val header: Int, val bottom: Int, val space: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (state.itemCount == 1) {//如果只有一项
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Rect.set order is left, top, right, bottom: a single item gets header before it
                // and bottom after it.
                outRect[0, header, 0] = bottom
            } else {
                outRect[header, 0, bottom] = 0
            }
        } else {
            // Example, vertical with header 10, space 5, bottom 20 and three items: item 0 gets
            // top 10, item 1 top 5, item 2 top 5 and bottom 20.
            val pos = parent.getChildAdapterPosition(view)
            if (pos == 0) { //如果是首项
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect[0, header, 0] = 0
                } else {
                    outRect[header, 0, 0] = 0
                }
            } else if (pos == state.itemCount - 1) {// 如果是尾项
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect[0, space, 0] = bottom
                } else {
                    // Horizontal mode puts the same values on left and right instead of top and
                    // bottom.
                    outRect[space, 0, bottom] = 0
                }
            } else { //中间项
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect[0, space, 0] = 0
                } else {
                    outRect[space, 0, 0] = 0
                }
            }
        }
    }


}
