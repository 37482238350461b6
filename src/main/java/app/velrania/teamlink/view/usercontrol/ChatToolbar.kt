package app.velrania.teamlink.view.usercontrol

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

/**
 * Toolbar of the in-meeting chat. It holds the chat / transcript tabs in place of a title, so the
 * title set through the action bar is never drawn.
 */
class ChatToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {
    override fun setTitle(title: CharSequence?) {}
}
