/*
 * Feeds a full-screen list of zoomable views either from image URI strings or from the pages of an
 * open PDF, depending on which secondary constructor is used. Image mode hands each URI to Glide.
 * PDF mode renders a page into a white bitmap scaled by screen density and shows it through Glide.
 * It keeps that bitmap in a size-bounded LRU cache keyed by page index, recycling bitmaps as they
 * leave the cache. Views are built in code and all share one tap callback.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.util.LruCache
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.view.usercontrol.ZoomImageView
import com.bumptech.glide.Glide

class ZoomImgViewAdapter : RecyclerView.Adapter<ZoomImgViewAdapter.ViewHolder> {
    private val TAG = "ZoomImgViewAdapter"
    private var pdfRenderer: PdfRenderer? = null
    private var pdfPageCount = 0
    /**
     * Chooses the mode: true reads imgList, false reads pdfRenderer and pdfPageCount.
     */
    private var isShowImg = false
    private lateinit var imgList: ArrayList<String>
    /**
     * Set only by the two secondary constructors and read in onCreateViewHolder.
     */
    private lateinit var callback: ZoomImageView.OnSingleTapConfirmedCallBack
    val context: Context
    private var cacheStock: LruCache<Int, Bitmap>? = null
    constructor(context: Context) : super() {
        this.context = context
    }
    constructor(context: Context, uriList: ArrayList<String>, callback: ZoomImageView.OnSingleTapConfirmedCallBack) : this(context) {
        this.isShowImg = true
        this.imgList = uriList
        this.callback = callback
    }
    constructor(context: Context, pdfRenderer: PdfRenderer, callback: ZoomImageView.OnSingleTapConfirmedCallBack) : this(context) {
        this.isShowImg = false
        this.pdfRenderer = pdfRenderer
        this.pdfPageCount = pdfRenderer.pageCount
        this.callback = callback
        // The cache budget is in kilobytes: with a 256 MB heap limit, 262144 KB / 4 gives 65536
        // KB.
        val maxMemory = (Runtime.getRuntime().maxMemory()  /1024 ).toInt()
        val cacheSize = maxMemory / 4 //get one quarter of allocated memory to store images
        this.cacheStock = object : LruCache<Int, Bitmap>(cacheSize) {
            override fun sizeOf(key: Int, value: Bitmap): Int {
                // Measures each entry in kilobytes to match the budget, e.g. a 1000×1400 ARGB_8888
                // bitmap counts 5468.
                return value.byteCount / 1024
            }
            // Recycle bitmaps that leave the cache
            override fun entryRemoved(evicted: Boolean, key: Int?, oldValue: Bitmap?, newValue: Bitmap?) {
                CLog.i("$TAG removed $evicted $key ${newValue==null}")
                super.entryRemoved(evicted, key, oldValue, newValue)
                oldValue?.recycle()
            }
        }
        CLog.i("$TAG memorySize: $cacheSize")

    }

    class ViewHolder(val root: ZoomImageView) : RecyclerView.ViewHolder(root) {
        init {
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = ZoomImageView(parent.context)
        root.setCallBack(callback)
        return ViewHolder(root)
    }

    override fun getItemCount(): Int {
        return if (isShowImg) {
            imgList.size
        } else {
            pdfPageCount
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val root: ZoomImageView = holder.root
        root.scaleType = ImageView.ScaleType.FIT_CENTER
        if (isShowImg) {
            Glide.with(context).load(Uri.parse(imgList[position])).into(root)
        } else {
            if(cacheStock?.get(position) != null) {
                CLog.i("$TAG bitmap in cache")
                Glide.with(context).load(cacheStock?.get(position)).into(root)
            } else {
                try {
                    val itemPage = pdfRenderer!!.openPage(position)
                    // Integer scale factor: 480 dpi gives 2, while anything under 432 dpi gives 1
                    // because of the lower bound.
                    val ration = (context.resources.displayMetrics.densityDpi / 216).coerceAtLeast(1)
                    val bitmap = Bitmap.createBitmap(
                        itemPage!!.width*ration, itemPage.height*ration, Bitmap.Config.ARGB_8888
                    )
                    // Paints a white page background before the page content is drawn on top.
                    Canvas(bitmap).drawColor(Color.WHITE)
                    itemPage!!.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    // PdfRenderer allows one open page at a time, so the page is closed before any
                    // later bind opens another.
                    itemPage.close()
                    CLog.i("$TAG ration $ration item size:${itemPage!!.width}*${itemPage!!.height} bitmap cache ${bitmap!!.byteCount}")
                    Glide.with(context).load(bitmap).into(root)
                    // Cached after display so later binds of this page skip rendering.
                    cacheStock?.put(position, bitmap)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

}
