// Stand-in for the vanniktech Emoji library's picker: a popup over the bottom of the root view
// with one page of emoji per category (recently used first); a tap types the emoji into the
// edit text. EmojiCustomView is the same pages as an inline view.
package com.vanniktech.emoji

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/** Pages of emoji grids, shared by EmojiPopup and EmojiCustomView. */
internal class EmojiPagerAdapter(private val pages: List<List<Emoji>>, private val onClick: OnEmojiClickListener,
                                 private val onLongClick: OnEmojiLongClickListener?) : PagerAdapter() {
    override fun getCount() = pages.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val emojis = pages[position]
        val grid = GridView(container.context).apply {
            numColumns = GridView.AUTO_FIT
            columnWidth = (40 * resources.displayMetrics.density).toInt()
            adapter = object : BaseAdapter() {
                override fun getCount() = emojis.size
                override fun getItem(i: Int) = emojis[i]
                override fun getItemId(i: Int) = i.toLong()
                override fun getView(i: Int, convertView: View?, parent: ViewGroup): View =
                    EmojiImageView(parent.context, emojis[i]).apply {
                        setEmojiSize((28 * resources.displayMetrics.density).toInt())
                        setOnClickListener { onClick.onEmojiClick(this, emoji) }
                        setOnLongClickListener { onLongClick?.onEmojiLongClick(this, emoji); onLongClick != null }
                    }
            }
        }
        container.addView(grid)
        return grid
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}

internal fun emojiPages(recent: RecentEmojiManager?): List<List<Emoji>> =
    listOfNotNull(recent?.getRecentEmojis()?.takeIf { it.isNotEmpty() }) + EmojiManager.categories

class EmojiPopup private constructor(private val builder: Builder, private val editText: EmojiEditText) {
    private val context: Context = builder.rootView.context
    private val recent = builder.recentEmoji ?: RecentEmojiManager(context)
    private val window = PopupWindow(context)

    init {
        val pager = ViewPager(context)
        builder.pageTransformer?.let { pager.setPageTransformer(false, it) }
        // Unlike the library's popup, which adds category tabs and a backspace key tinted by the
        // icon colour, this stub shows only the swipeable pages, so iconColor is never read here,
        // and the null long-click listener means no skin-tone choice opens on a long press.
        pager.adapter = EmojiPagerAdapter(emojiPages(recent), { _, emoji ->
            editText.input(builder.variantEmoji?.getVariant(emoji) ?: emoji)
            recent.addEmoji(emoji)
        }, null)
        window.contentView = pager
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = (250 * context.resources.displayMetrics.density).toInt()
        window.setOnDismissListener { builder.dismissListener?.onEmojiPopupDismiss() }
    }

    val isShowing: Boolean get() = window.isShowing

    fun toggle() = if (isShowing) dismiss() else show()

    /**
     * Here the soft keyboard is closed and the popup is shown at a fixed 250 dp at the bottom of
     * the root view, while the library takes the keyboard's place at its measured height.
     */
    fun show() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
        window.showAtLocation(builder.rootView, Gravity.BOTTOM, 0, 0)
        builder.shownListener?.onEmojiPopupShown()
    }

    fun dismiss() = window.dismiss()

    /** Closes the popup; the screen builds a new one when it comes back. */
    fun release() = dismiss()

    class Builder private constructor(internal val rootView: View) {
        internal var shownListener: OnEmojiPopupShownListener? = null
        internal var dismissListener: OnEmojiPopupDismissListener? = null
        internal var pageTransformer: ViewPager.PageTransformer? = null
        internal var variantEmoji: VariantEmojiManager? = null
        internal var recentEmoji: RecentEmojiManager? = null
        internal var iconColor: Int? = null

        fun setOnEmojiPopupShownListener(listener: OnEmojiPopupShownListener) = apply { shownListener = listener }
        fun setOnEmojiPopupDismissListener(listener: OnEmojiPopupDismissListener) = apply { dismissListener = listener }
        fun setPageTransformer(transformer: ViewPager.PageTransformer?) = apply { pageTransformer = transformer }
        fun setVariantEmoji(manager: VariantEmojiManager) = apply { variantEmoji = manager }
        fun setRecentEmoji(manager: RecentEmojiManager) = apply { recentEmoji = manager }
        fun setIconColor(color: Int) = apply { iconColor = color }
        fun build(editText: EmojiEditText) = EmojiPopup(this, editText)

        companion object {
            @JvmStatic
            fun fromRootView(rootView: View) = Builder(rootView.rootView)
        }
    }
}

/** The emoji pages inline, with a back key under them; tapping an emoji reports it to the caller. */
class EmojiCustomView(context: Context, onEmojiClick: OnEmojiClickListener, onEmojiLongClick: OnEmojiLongClickListener,
                      builder: EmojiPopup.Builder) : LinearLayout(context) {
    private var backspaceListener: OnEmojiBackspaceClickListener? = null

    init {
        orientation = VERTICAL
        val recent = builder.recentEmoji
        val pager = ViewPager(context)
        builder.pageTransformer?.let { pager.setPageTransformer(false, it) }
        pager.adapter = EmojiPagerAdapter(emojiPages(recent), { view, emoji ->
            recent?.addEmoji(emoji)
            onEmojiClick.onEmojiClick(view, emoji)
        }, onEmojiLongClick)
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val back = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_input_delete)
            builder.iconColor?.let { setColorFilter(it) }
            setOnClickListener { v -> backspaceListener?.onEmojiBackspaceClick(v) }
        }
        addView(back, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.END })
    }

    fun setOnEmojiBackspaceClickListener(listener: OnEmojiBackspaceClickListener) {
        backspaceListener = listener
    }

    fun dismiss() {
        visibility = View.GONE
    }
}
