/*
 * Shows a shared image set, PDF or web page inside the meeting view, lays an annotation whiteboard
 * over it, and streams the visible content as a desktop video track. When the view state becomes
 * SHARING_PIC, onLayoutRequested attaches the layout and runs setupView; any other state tears it
 * down through onDestroyView. setupView wires the toolbar and picks web mode or a paged horizontal
 * RecyclerView from the HostViewModel data. After the first layout it reuses or creates the
 * sharing track and starts a timer that calls postFrame every ONE_FRAME_TIME. postFrame draws the
 * content into the capturer's surface on the main thread, but skips frames while recyclerisScaling
 * is set by touches and drags. On leaving while ConfStatus.isSharingView holds, a snapshot, the
 * page position and the zoom matrix go to HostViewModel, and needRestore reapplies them on the
 * next setup.
 */
package app.velrania.teamlink.view.holder

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as CoreR
import app.velrania.teamlink.databinding.DialogBreakoutRoomsBinding
import app.velrania.teamlink.databinding.LayoutMeetingRoomShareBinding
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.ShapeType
import app.velrania.teamlink.middleware.model.Whiteboard
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.sdk.CbMeet
import app.velrania.teamlink.sdk.track.BitmapFrameCapturer
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbMediaConstraints
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.TLBottomSheetDialog
import app.velrania.teamlink.view.abs.ConfFragDelegate
import app.velrania.teamlink.view.abs.ConfFragListener
import app.velrania.teamlink.view.adapter.BreakoutRoomsAdapter
import app.velrania.teamlink.view.adapter.ZoomImgViewAdapter
import app.velrania.teamlink.view.usercontrol.IWhiteboardView
import app.velrania.teamlink.view.usercontrol.PaintableView
import app.velrania.teamlink.view.usercontrol.ZoomImageView
import app.velrania.teamlink.viewmodel.ConferenceViewModel
import app.velrania.teamlink.viewmodel.HostViewModel
import app.velrania.teamlink.viewmodel.WhiteboardViewModel

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Timer
import java.util.TimerTask

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * Implements ConfFragListener so the conference fragment can forward layout, size and teardown
 * events to it. Every view comes from the one binding inflated at construction, and the same root
 * is added and removed on each SHARING_PIC cycle.
 */
class MeetingRoomSharFileLayoutHolder(
    val context: Context,
    val delegate: ConfFragDelegate,
    val activityVm: HostViewModel,
    val vm: WhiteboardViewModel,
    val conferenceVm: ConferenceViewModel
) :
    ConfFragListener {


    /**
     * Inflated without a parent. Because the root is reused across cycles, setupView re-registers
     * every listener each time it runs.
     */
    private var binding = LayoutMeetingRoomShareBinding.inflate(LayoutInflater.from(context))
    /**
     * Assigned in setupView only when vm.whiteboard is non-null. Toolbar actions call it through
     * ?., so the local drawing calls do nothing until it is set.
     */
    var whiteboardView: IWhiteboardView? = null
    /**
     * Opened off the main thread in the PDF branch of setupView. onDestroyView closes it and
     * clears it to null.
     */
    private var pdfRenderer: PdfRenderer? = null

    /**
     * Display size in pixels, read in setupView and in onConfigurationChanged.
     * postFrameWhenLeaveFragment returns early while either value is 0.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Non-daemon Timer created by startSendTimer. Its task runs on the timer's own thread, which
     * is why postFrame posts its drawing to binding.root.
     */
    private var sendTimer: Timer? = null
    /**
     * True only between a successful delegate.addView and the next non-sharing layout request. It
     * gates the size, configuration and web navigation callbacks.
     */
    private var isAdded = false
    private var zoomImgViewAdapter: ZoomImgViewAdapter? = null


    private var disabledDialog: AlertDialog? = null
    private var clearAllDialog: AlertDialog? = null
    /**
     * Either a desktop-type video track that is already running or one made by createSharingTrack.
     * postFrame pushes frames only when its capturer is a BitmapFrameCapturer.
     */
    private var sharingTrack: CbLocalTrack? = null
    /**
     * Set when activityVm.bitmap is non-null at setup, meaning a snapshot was saved on an earlier
     * leave. restoreRecycler then reapplies the saved page and zoom.
     */
    private var needRestore: Boolean = false
    /**
     * Non-null while the breakout rooms sheet is open. The button handler returns early while it
     * is set, so only one sheet can open at a time.
     */
    private var breakoutRoomsDialog: TLBottomSheetDialog? = null
    /**
     * Non-null while the ask-for-help confirmation is showing. Its dismiss listener clears it,
     * which allows the next tap to open a new one.
     */
    private var breakoutRoomAskForHelpDialog: AlertDialog? = null


    /**
     * Scale and centring transform that postFrame last applied when the root and canvas sizes
     * differed. It is handed to activityVm.startTimer together with the leave snapshot.
     */
    private var frameMatrix = Matrix()

    private var lastControlLayoutShowTime = 0L  //点击屏幕，显示控制页面的时间

    private var recyclerisScaling = false;     //Recycler是否正在缩放


    /**
     * Only while attached, re-lays out the whiteboard view to the bounds the fragment passes in.
     */
    override fun onSizeChanged(left: Int, top: Int, right: Int, bottom: Int, w: Int, h: Int) {
        if (isAdded) {
            binding.whiteboardView.layout(left, top, right, bottom)
            CLog.i("resize whiteboardview ${binding.whiteboardView.height}")
        }
    }

    /**
     * On rotation, resets the current page's zoom and rebinds every page. If the track uses a
     * BitmapFrameCapturer, it also re-reads the display size and passes it to the capturer's
     * onOrientationChanged.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        if (isAdded) {
            getCurrentItemView()?.resetOnce()
            zoomImgViewAdapter?.notifyDataSetChanged()
            val capturer = sharingTrack?.videoCaptureController?.videoCapturer
            if (capturer != null && capturer is BitmapFrameCapturer) {
                val dm = context.resources.displayMetrics
                screenWidth = dm.widthPixels
                screenHeight = dm.heightPixels
                capturer.onOrientationChanged(screenWidth, screenHeight)
            }
        }
    }

    override fun onOrientationChanged(left: Int, top: Int, right: Int, bottom: Int, w: Int, h: Int) {

    }

    /**
     * Only SHARING_PIC attaches the layout. activityVm.stopTimer pairs with the
     * activityVm.startTimer call made in postFrameWhenLeaveFragment.
     */
    override fun onLayoutRequested(viewState: ConferenceViewModel.ViewState) {
        if (viewState == ConferenceViewModel.ViewState.SHARING_PIC) {
            activityVm.stopTimer()
            // If addView returns false, setup is skipped and isAdded stays false.
            if (delegate.addView(binding.root, ViewGroup.LayoutParams(-1, -1))) {
                if (activityVm.bitmap != null) needRestore = true
                CLog.i("MeetingRoomSharFileLayoutHolder setup $needRestore")
                setupView()
                isAdded = true
            }
        } else {
            CLog.i("MeetingRoomSharFileLayoutHolder remove $viewState")
            // Also tears down a holder that was never added when view sharing is not active, so
            // onDestroyView can run before setupView. In that case it calls clearViewSharingData.
            if (isAdded || !ConfStatus.isSharingView) onDestroyView()
            isAdded = false
        }
    }


    /**
     * Order matters here: the toolbar and whiteboard are wired first, then the content source is
     * chosen. Work that needs measured views waits in the root.post block further down.
     */
    private fun setupView() {
        val dm = context.resources.displayMetrics
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels
        val params = binding.layoutWhiteboardToolbar.layoutParams
        // The toolbar width is the shorter screen side, so it fits in either orientation. For
        // example, 1080x2340 gives 1080.
        params.width = min(screenWidth, screenHeight)
        binding.layoutWhiteboardToolbar.layoutParams = params
        // Starts collapsed, with only the layoutWhiteboard tap target visible. A tap expands the
        // toolbar, makes the paintable view editable and hides the call controls.
        binding.layoutWhiteboardToolbar.visibility = View.GONE
        binding.layoutWhiteboard.visibility = View.VISIBLE
        binding.layoutWhiteboard.setOnClickListener {
            binding.layoutWhiteboardToolbar.visibility = View.VISIBLE
            binding.layoutWhiteboard.visibility = View.GONE
            binding.whiteboardView.setPaintableViewEditable(true)
            binding.whiteboardView.requestLayout()
            delegate.hideCallControl()
        }

        binding.ivCollapse.setOnClickListener {
            clickCollapse()
        }


        // Pencil tab: deselects the settings tab, shows the colour row and switches the shape type
        // to free paths.
        binding.ivPencil.setOnClickListener {
            binding.ivSettings.setBackgroundResource(android.R.color.transparent)
            binding.layoutSettings.visibility = View.GONE

            binding.ivPencil.setBackgroundResource(R.color.white_26)
            binding.layoutPencilColors.visibility = View.VISIBLE

            whiteboardView?.setShapeType(ShapeType.PATH)
        }
        // resetTab deselects both the pencil and settings tabs before the eraser style is applied.
        binding.ivEraser.setOnClickListener {
            resetTab()
            whiteboardView?.setEraserPaintStyle()
        }

        // Asks for confirmation first. On yes, it sends a clear for the conference's
        // activeWhiteboard id and then clears the local view. The dismiss listener nulls the field
        // so onDestroyView only dismisses a live dialog.
        binding.ivClearAll.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setNegativeButton(CoreR.string.cancel) { dialog, id -> }
            builder.setPositiveButton(CoreR.string.yes) { dialog, id ->
                val activeWhiteboard = vm.conferenceComponent.activeWhiteboard
                if (activeWhiteboard != null) {
                    vm.sendClearShapes(activeWhiteboard.id)
                    whiteboardView?.clear()
                }
            }
            builder.setTitle(R.string.clearAllAnnotationsTitle)
            builder.setMessage(R.string.clearAllAnnotationsContent)

            builder.setOnDismissListener {
                clearAllDialog = null
            }
            clearAllDialog = builder.create()
            clearAllDialog?.show()
        }

        // When SystemUtils.has10() is true, the capture runs without checking permission.
        // Otherwise it needs WRITE_EXTERNAL_STORAGE to be granted, and if it is not, the delegate
        // is asked to obtain it instead.
        binding.ivSave.setOnClickListener {
            if (SystemUtils.has10()) {
                drawBitmap()
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                drawBitmap()
            } else {
                delegate.obtainWritePermission()
            }
        }
        binding.ivSettings.setOnClickListener {
            resetTab()
            binding.ivSettings.setBackgroundResource(R.color.white_26)
            binding.layoutSettings.visibility = View.VISIBLE
        }
        // Stroke widths are 3.0, 6.0 and 9.0. resetThickness first restores all three icons so
        // only the tapped one shows as selected.
        binding.ivThickness1.setOnClickListener {
            resetThickness()
            binding.ivThickness1.setImageResource(R.drawable.ic_whiteboard_thickness_1_selected)
            whiteboardView?.setThickness(3.0)
        }
        binding.ivThickness2.setOnClickListener {
            resetThickness()
            binding.ivThickness2.setImageResource(R.drawable.ic_whiteboard_thickness_2_selected)
            whiteboardView?.setThickness(6.0)
        }
        binding.ivThickness3.setOnClickListener {
            resetThickness()
            binding.ivThickness3.setImageResource(R.drawable.ic_whiteboard_thickness_3_selected)
            whiteboardView?.setThickness(9.0)
        }

        // Each pen button resets every pen background, marks itself, and calls setPaintStyle. That
        // method also stores the colour resource in ConfStatus, so the choice survives a re-setup.
        binding.pencilWhite.setOnClickListener {
            resetPencil()
            binding.pencilWhite.setBackgroundResource(R.drawable.whiteboard_pencil_white_selected)
            setPaintStyle(R.color.white)
        }
        binding.pencilBlack.setOnClickListener {
            resetPencil()
            binding.pencilBlack.setBackgroundResource(R.drawable.whiteboard_pencil_black_selected)
            setPaintStyle(R.color.black_87)
        }
        binding.pencilRed.setOnClickListener {
            resetPencil()
            binding.pencilRed.setBackgroundResource(R.drawable.whiteboard_pencil_red_selected)
            setPaintStyle(R.color.red_radical)
        }
        binding.pencilYellow.setOnClickListener {
            resetPencil()
            binding.pencilYellow.setBackgroundResource(R.drawable.whiteboard_pencil_yellow_selected)
            setPaintStyle(R.color.yellow_sun_glow)
        }
        binding.pencilCyan.setOnClickListener {
            resetPencil()
            binding.pencilCyan.setBackgroundResource(R.drawable.whiteboard_pencil_cyan_selected)
            setPaintStyle(R.color.cyan_dark_turquoise)
        }
        binding.pencilBlue.setOnClickListener {
            resetPencil()
            binding.pencilBlue.setBackgroundResource(R.drawable.whiteboard_pencil_blue_selected)
            setPaintStyle(R.color.blue_de_france)
        }
        binding.pencilPurple.setOnClickListener {
            resetPencil()
            binding.pencilPurple.setBackgroundResource(R.drawable.whiteboard_pencil_purple_selected)
            setPaintStyle(R.color.magenta_violet_eggplant)
        }

        // isChecked is set before the listener is attached, so restoring the switch state does not
        // call vm.setEditable.
        binding.swAllowAnnotate.isChecked = vm.whiteboard?.editable ?: false
        binding.swAllowAnnotate.setOnCheckedChangeListener { _, isChecked -> vm.setEditable(isChecked) }

        val whiteboard = vm.whiteboard
        if (whiteboard != null) {
            whiteboardView = binding.whiteboardView as IWhiteboardView
            binding.whiteboardView.setPaintableViewColor(Color.TRANSPARENT)
            binding.whiteboardView.resizeFollowParent = true
            whiteboardView?.whiteboard = whiteboard
            // Restores the saved pen by clicking its button, which runs the same listener as a
            // user tap. If the stored colour matches none of the seven, the default is blue for a
            // local whiteboard and yellow otherwise.
            val paintColor = ConfStatus.whiteboardPaintColor
            if (paintColor == R.color.white) {
                binding.pencilWhite.callOnClick()
            } else if (paintColor == R.color.black_87) {
                binding.pencilBlack.callOnClick()
            } else if (paintColor == R.color.red_radical) {
                binding.pencilRed.callOnClick()
            } else if (paintColor == R.color.yellow_sun_glow) {
                binding.pencilYellow.callOnClick()
            } else if (paintColor == R.color.cyan_dark_turquoise) {
                binding.pencilCyan.callOnClick()
            } else if (paintColor == R.color.blue_de_france) {
                binding.pencilBlue.callOnClick()
            } else if (paintColor == R.color.magenta_violet_eggplant) {
                binding.pencilPurple.callOnClick()
            } else {
                if (whiteboard.local) binding.pencilBlue.callOnClick()
                else binding.pencilYellow.callOnClick()
            }
            whiteboardView?.vm = vm
            // The settings tab, which holds the allow-annotate switch, is shown only for a local
            // whiteboard.
            if (whiteboard.local) {
                binding.ivSettings.visibility = View.VISIBLE
            }
        } else CLog.w("WhiteboardFragment: there is no active whiteboard!")


        // Forwards each drawn shape or deleted id list to vm, keyed by vm.whiteboard's id. Nothing
        // is sent when that id is null or empty.
        whiteboardView?.setShapeListener(object : PaintableView.ShapeListener {
            override fun onDraw(shape: IShape) {
                val wid = vm.whiteboard?.id
                if (!wid.isNullOrEmpty()) {
                    vm.sendShape(wid, shape)
                }
            }

            override fun onDelete(shapeIdsToRemove: ArrayList<String>) {
                val wid = vm.whiteboard?.id
                if (!wid.isNullOrEmpty()) {
                    vm.deleteShapes(wid, shapeIdsToRemove)
                }
            }
        })

        // A non-empty activityVm.url selects web mode. Otherwise the RecyclerView shows either the
        // image list or the PDF.
        if (activityVm.url.isNotEmpty()) {
            binding.llWebView.visibility = View.VISIBLE
            binding.webview.settings.javaScriptEnabled = true
            binding.webview.settings.domStorageEnabled = true
            binding.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            WebView.setWebContentsDebuggingEnabled(false)
            // Every navigation loads inside this WebView and is recorded in both view models, so
            // the current page survives a re-setup. Returning true marks the navigation as
            // handled.
            binding.webview.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    binding.progress.visibility = View.VISIBLE
                    if (url != null) {
                        binding.webview.loadUrl(url)
                        activityVm.url = url
                        conferenceVm.webViewUrl = url
                    }
                    return true
                }
            }
            binding.webview.webChromeClient = object : WebChromeClient() {
                // At 100, the bar is hidden, the back/forward abilities are stored, and
                // refreshWebControl is posted so observers can update their buttons.
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    binding.progress.progress = newProgress
                    if (newProgress == 100) {
                        binding.progress.visibility = View.GONE
                        conferenceVm.webViewCanGoback = binding.webview.canGoBack()
                        conferenceVm.webViewCanGoForward = binding.webview.canGoForward()
                        conferenceVm.refreshWebControl.postValue(true)
                    }
                    super.onProgressChanged(view, newProgress)
                }
            }
            binding.progress.visibility = View.VISIBLE
            loadUrl(activityVm.url)

            // A double tap refreshes the navigation flags and may toggle the call controls.
            val detector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    conferenceVm.webViewCanGoback = binding.webview.canGoBack()
                    conferenceVm.webViewCanGoForward = binding.webview.canGoForward()
                    checkControlVisible()
                    return true
                }
            })
            // Returns false so the WebView still gets every event for scrolling and zooming. The
            // detector only observes.
            binding.webview.setOnTouchListener { v, event ->
                detector.onTouchEvent(event)
                // pause frame pushing while the page is being touched
                if (event.action == MotionEvent.ACTION_DOWN) {
                    recyclerisScaling = true
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    recyclerisScaling = false
                }
                false
            }
            // setOnScrollChangeListener on a View needs API 23. A drop in scrollY of more than 20
            // px in one callback calls checkControlVisible. For example, 500 to 470 gives 30 and
            // triggers it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.webview.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                    if (oldScrollY - scrollY > 20) {
                        checkControlVisible()
                    }
                }
            }
        } else {

            binding.llWebView.visibility = View.GONE

            // A horizontal LinearLayoutManager with a PagerSnapHelper shows one page at a time.
            // The fling listener is cleared first because attachToRecyclerView throws if one is
            // already set.
            val recyclerView = binding.recyclerView
            val linearLayoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.setOnFlingListener(null)
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(recyclerView)
            // Dragging pauses frame pushing and idle resumes it. SETTLING leaves the flag
            // unchanged, so frames stay paused until the snap animation ends.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {    //判断滚动状态
                        RecyclerView.SCROLL_STATE_IDLE -> {     //滚动停止
                            recyclerisScaling = false
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            recyclerisScaling = true
                        }
                    }
                }
            })
            // The image list takes precedence. pdfPath is used only when the list is null or
            // empty.
            if (!activityVm.imgPathList.isNullOrEmpty()) {
                zoomImgViewAdapter = ZoomImgViewAdapter(context, activityVm.imgPathList, object : ZoomImageView.OnSingleTapConfirmedCallBack {
                    override fun onSingleTap() {
                        CLog.i("zoomImgViewAdapter onSingleTap")
                        checkControlVisible()
                    }
                })
                binding.recyclerView.adapter = zoomImgViewAdapter
            } else if (activityVm.pdfPath.isNotEmpty()) {
                // The descriptor and renderer are opened on Dispatchers.Default and the result is
                // assigned on Main. Any exception yields null, and the descriptor is closed if the
                // PdfRenderer constructor throws. With null, no adapter is set.
                CoroutineScope(Dispatchers.Main).launch {
                    pdfRenderer = withContext(Dispatchers.Default) {
                        var renderer: PdfRenderer? = null
                        val openFileDescriptor = try {
                            context.contentResolver.openFileDescriptor(Uri.parse(activityVm.pdfPath), "r")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        if (openFileDescriptor != null) {
                            try {
                                renderer = PdfRenderer(openFileDescriptor)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                openFileDescriptor.close()
                            }
                        }
                        renderer
                    }
                    if (pdfRenderer != null) {
                        zoomImgViewAdapter = ZoomImgViewAdapter(context, pdfRenderer!!, object : ZoomImageView.OnSingleTapConfirmedCallBack {
                            override fun onSingleTap() {
                                checkControlVisible()
                            }
                        })
                        binding.recyclerView.adapter = zoomImgViewAdapter
                        // Restoring is posted again here because the PDF adapter arrives after the
                        // root.post restore has already run, and getCurrentItemView needs laid-out
                        // children.
                        binding.recyclerView.post {
                            restoreRecycler()
                        }
                    }
                }
            }
        }

        setupWaterMarkView()

        // Runs after the first layout pass, so the recycler has its real width and height for
        // createSharingTrack, and pages exist for restoreRecycler.
        binding.root.post {
            restoreRecycler()
            // reuse a desktop share track that is still running, otherwise create one
            val videoTrack = vm.conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO)
            if (videoTrack != null && videoTrack.videoType == VideoType.DESKTOP) {
                sharingTrack = videoTrack
            } else {
                createSharingTrack()
            }
            // Frames start only after the track exists. The paintable view is made non-editable to
            // match the collapsed toolbar.
            startSendTimer()
            conferenceVm.shareStateChanged.postValue(true)
            binding.whiteboardView.setPaintableViewEditable(false)
        }

        // If the breakout session is in progress or counting down, the button opens the create
        // fragment instead of the sheet. Otherwise the sheet opens fully expanded, with peekHeight
        // 0, on a transparent container.
        binding.btnBreakoutRooms.setOnClickListener {
            if (breakoutRoomsDialog != null) {
                return@setOnClickListener
            }
            if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS ||
                ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.COUNT_DOWN
            ) {
                delegate.openCreateBreakoutRoomFragment()
                return@setOnClickListener
            }

            val bottomSheetDialog = TLBottomSheetDialog(context)
            breakoutRoomsDialog = bottomSheetDialog
            bottomSheetDialog.setOnDismissListener {
                breakoutRoomsDialog = null
            }
            bottomSheetDialog.behavior.peekHeight = 0
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val content = getBreakoutRoomsDialogContent(bottomSheetDialog)
            bottomSheetDialog.setContentView(content)

            bottomSheetDialog.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
            bottomSheetDialog.show()
        }
        showOrHideBreakoutRoomButton()
    }

    /**
     * Acts only while the toolbar is collapsed, and toggles at most once every 5000 ms. For
     * example, a tap at t=0 toggles, a tap at 3 s is ignored, and a tap at 6 s toggles again.
     */
    fun checkControlVisible() {
        if (binding.layoutWhiteboardToolbar.visibility == View.GONE && System.currentTimeMillis() - lastControlLayoutShowTime > 5000) {
            conferenceVm.toggleCallControlVisible()
            lastControlLayoutShowTime = System.currentTimeMillis()
        }
    }

    /**
     * Returns to the collapsed state and stops drawing input. onBackPressed calls this too.
     */
    private fun clickCollapse() {
        binding.layoutWhiteboardToolbar.visibility = View.GONE
        binding.whiteboardView.setPaintableViewEditable(false)
        binding.layoutWhiteboard.visibility = View.VISIBLE
    }

    /**
     * Captures the annotations, using the recycler in image/PDF mode or the web container in web
     * mode as the background, together with the watermark layout.
     */
    private fun drawBitmap() {
        if (activityVm.url.isEmpty())
            binding.whiteboardView.captureViewAnnotation(context, binding.recyclerView, binding.layoutWaterMark)
        else
            binding.whiteboardView.captureViewAnnotation(context, binding.llWebView, binding.layoutWaterMark)

    }



    /**
     * The watermark is shown only when the conference waterMark flag is on and the whiteboard is
     * non-null and not local. It shows the display name and account username.
     */
    private fun setupWaterMarkView() {
        val layoutWaterMark = binding.layoutWaterMark
        var visible = View.GONE
        var whiteboardWaterMark: Whiteboard? = null
        if (vm.conferenceComponent.waterMark) {
            whiteboardWaterMark = vm.whiteboard
        }
        if (whiteboardWaterMark != null && !whiteboardWaterMark.local) {
            val tvWaterMarkName = binding.tvWaterMarkName
            ViewUtils.showTextCenter(tvWaterMarkName, vm.conferenceComponent.displayName, 20, layoutWaterMark.width)
            val tvWaterMarkEmail = binding.tvWaterMarkEmail
            ViewUtils.showTextCenter(tvWaterMarkEmail, vm.authenticator.account?.username, 20, layoutWaterMark.width)
            visible = View.VISIBLE
        }
        layoutWaterMark.visibility = visible

    }

    private fun resetThickness() {
        binding.ivThickness1.setImageResource(R.drawable.ic_whiteboard_thickness_1)
        binding.ivThickness2.setImageResource(R.drawable.ic_whiteboard_thickness_2)
        binding.ivThickness3.setImageResource(R.drawable.ic_whiteboard_thickness_3)
    }

    private fun resetTab() {
        binding.ivPencil.setBackgroundResource(android.R.color.transparent)
        binding.layoutPencilColors.visibility = View.GONE
        binding.ivSettings.setBackgroundResource(android.R.color.transparent)
        binding.layoutSettings.visibility = View.GONE
    }

    private fun resetPencil() {
        binding.pencilWhite.setBackgroundResource(R.drawable.whiteboard_pencil_white)
        binding.pencilBlack.setBackgroundResource(R.drawable.whiteboard_pencil_black)
        binding.pencilRed.setBackgroundResource(R.drawable.whiteboard_pencil_red)
        binding.pencilYellow.setBackgroundResource(R.drawable.whiteboard_pencil_yellow)
        binding.pencilCyan.setBackgroundResource(R.drawable.whiteboard_pencil_cyan)
        binding.pencilBlue.setBackgroundResource(R.drawable.whiteboard_pencil_blue)
        binding.pencilPurple.setBackgroundResource(R.drawable.whiteboard_pencil_purple)
    }

    /**
     * Converts the colour resource to a colour int for the view, and stores the resource id so
     * setupView can re-select the same pen.
     */
    protected fun setPaintStyle(color: Int) {
        whiteboardView?.setPaintStyle(ContextCompat.getColor(context, color))
        ConfStatus.whiteboardPaintColor = color
    }

    /**
     * Cancels any previous timer first so two never run at once. The first run comes after one
     * ONE_FRAME_TIME delay and then repeats with that delay, about five per second for 200 ms.
     */
    private fun startSendTimer() {
        stopSendTimer()
        sendTimer = Timer(false)
        sendTimer?.schedule(object : TimerTask() {
            override fun run() {
                postFrame()
            }
        }, ONE_FRAME_TIME, ONE_FRAME_TIME)
    }

    /**
     * If sharing continues, the snapshot is taken before the root is removed, because it draws the
     * live views. It then stops the timer, releases the PDF and dialogs, and loads a blank page to
     * stop the web content.
     */
    override fun onDestroyView() {
        if (ConfStatus.isSharingView) postFrameWhenLeaveFragment() else activityVm.clearViewSharingData()
        delegate.hideKeyboard(null)
        stopSendTimer()
        CLog.i("MeetingRoomSharFileLayoutHolder remove destory")
        pdfRenderer?.close()
        pdfRenderer = null
        zoomImgViewAdapter = null
        disabledDialog?.dismiss()
        disabledDialog = null
        clearAllDialog?.dismiss()
        clearAllDialog = null
        binding.webview.loadUrl("about:blank")
        binding.llWebView.visibility = View.GONE
        delegate.removeView(binding.root)
    }

    /**
     * Height is fixed at 1280 and width scales with the recycler's aspect ratio, rounded down to a
     * multiple of 16. For example, 1080x1920 gives 720, and 1920x1080 gives 2275 and then 2272. A
     * zero-sized view keeps 720.
     */
    private fun createSharingTrack() {
        val width = binding.recyclerView.width
        val height = binding.recyclerView.height
        var maxWidth = 720
        if (width != 0 && height != 0) maxWidth = (1280 * (width.toFloat() / height)).toInt()
        maxWidth = maxWidth - maxWidth % 16
        val builder = CbMediaConstraints.Builder()
        builder.setHeight(1280)
        builder.setWidth(maxWidth)
        CLog.i("createSharingTrack Share video  size: 1280*$maxWidth  View size:$width*$height")
        builder.setFPS(5)
        sharingTrack = CbMeet.getViewMedia(builder.build())
        // Desktop sharing starts only when getViewMedia returns a track.
        if (sharingTrack != null) {
            sharingTrack?.setShareVideoMode(false)
            conferenceVm.startSharingDesktop(sharingTrack!!, false)
        }
    }

    /**
     * Called on the timer thread. It returns early while the content is being touched, or when
     * there is no track or no BitmapFrameCapturer.
     */
    private fun postFrame() {
        if (recyclerisScaling) return

        val track = sharingTrack ?: return
        val capturer = track.videoCaptureController?.videoCapturer
        if (capturer == null || capturer !is BitmapFrameCapturer) return
        capturer.pushFrame(object : BitmapFrameCapturer.FrameCaptureCallBack {
            override fun onCanvasLocked(surface: Surface) {
                try {
                    // Drawing must happen on the main thread because it reads the views, and the
                    // surface may have been released by the time the post runs.
                    binding.root.post {
                        if (!surface.isValid) return@post
                        // Uses a hardware canvas on API 23 and above, and a software canvas before
                        // that.
                        val canvas: Canvas? = if (Build.VERSION.SDK_INT >= 23) {
                            surface.lockHardwareCanvas()
                        } else {
                            surface.lockCanvas(null)
                        }
                        if (canvas != null) {
                            // Fits the root into the canvas and centres it. For example, a root of
                            // 1080x2340 on a 2272x1280 canvas gives scale min(2.10, 0.547) =
                            // 0.547, a drawn width of about 591, and an x offset of about 840.
                            if (binding.root.width != canvas.width || binding.root.height != canvas.height) {
                                //横屏变竖屏时，需要做绽放处理
                                val scale = min(canvas.width.toFloat() / binding.root.width, canvas.height.toFloat() / binding.root.height)
                                frameMatrix = Matrix()
                                frameMatrix.preScale(scale, scale)
                                frameMatrix.postTranslate((canvas.width - binding.root.width * scale) / 2, (canvas.height - binding.root.height * scale) / 2)
                                canvas.setMatrix(frameMatrix)
                            }

                            //清除画布
                            canvas.drawColor(Color.BLACK)
                            // Only the visible content container is drawn: the web container in
                            // web mode, otherwise the recycler.
                            if (binding.llWebView.visibility == View.VISIBLE) binding.llWebView.draw(canvas) else binding.recyclerView.draw(canvas)
                            surface.unlockCanvasAndPost(canvas)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Takes the first attached child of the recycler. With the pager snap, that is the page on
     * screen once scrolling has settled.
     */
    fun getCurrentItemView(): ZoomImageView? {
        if (binding.recyclerView.getChildAt(0) is ZoomImageView) {
            return binding.recyclerView.getChildAt(0) as ZoomImageView
        }
        return null
    }

    /**
     * Does nothing unless an earlier leave saved state. It scrolls to the saved page and reapplies
     * its zoom matrix.
     */
    fun restoreRecycler() {
        if (needRestore) {
            binding.recyclerView.scrollToPosition(activityVm.position)
            getCurrentItemView()?.setmScaleMatrix(activityVm.matrix)
        }
    }

    /**
     * Cancel and purge, then drop the reference, because a cancelled Timer cannot be rescheduled
     * and startSendTimer must build a new one.
     */
    fun stopSendTimer() {
        sendTimer?.cancel()
        sendTimer?.purge()
        sendTimer = null
    }

    /**
     * Draws the current content into a full-screen bitmap. In recycler mode it first saves the
     * last visible page and its zoom matrix. The bitmap and frameMatrix go to
     * activityVm.startTimer.
     */
    private fun postFrameWhenLeaveFragment() {
        if (ConfStatus.isSharingView) {
            if (screenWidth == 0 || screenHeight == 0) return
            val bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            if (binding.llWebView.visibility == View.VISIBLE) binding.llWebView.draw(canvas)
            else {
                val layoutManager = binding.recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    activityVm.position = layoutManager.findLastVisibleItemPosition()
                    getCurrentItemView()?.let { itemView ->
                        activityVm.matrix = itemView.getmScaleMatrix()
                    }
                }
                binding.recyclerView.draw(canvas)
            }
            activityVm.startTimer(bitmap, frameMatrix)
        }
    }

    /**
     * Back is handled in steps: it first collapses the toolbar, then shows hidden call controls,
     * and only then hangs up.
     */
    fun onBackPressed() {
        if (binding.layoutWhiteboardToolbar.visibility == View.VISIBLE) clickCollapse()
        else if (!delegate.controlLayoutIsShow) conferenceVm.toggleCallControlVisible()
        else delegate.hangUp()
    }

    /**
     * Reloads the whiteboard's stored shapes and size from the conference component into the view.
     */
    fun onResume() {
        val wb = vm.whiteboard
        if (wb != null) {
            val shapes = vm.conferenceComponent.getShapesById(wb.id)
            whiteboardView?.init(shapes, wb.width, wb.height)
        }
    }

    fun onBreakoutRoomStateChanged() {
        showOrHideBreakoutRoomButton()
    }

    /**
     * The button is visible during an in-progress or counting-down session, or whenever
     * breakoutRoomInfo exists. When it is hidden, any open sheet is dismissed.
     */
    private fun showOrHideBreakoutRoomButton() {
        if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS ||
            ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.COUNT_DOWN
        ) {
            binding.btnBreakoutRooms.visibility = View.VISIBLE
        } else {
            if (delegate.breakoutRoomInfo != null) {
                binding.btnBreakoutRooms.visibility = View.VISIBLE
            } else {
                binding.btnBreakoutRooms.visibility = View.GONE
                breakoutRoomsDialog?.dismiss()
            }
        }
        // This check runs last and overrides the rules above: it hides the button during automatic
        // screen sharing for anyone who is not an owner, host or co-host.
        if (delegate.autoShareScreen && conferenceVm.desktopSharing && !delegate.isLocalOwnerOrHostOrCoHost) {
            binding.btnBreakoutRooms.visibility = View.GONE
            breakoutRoomsDialog?.dismiss()
        }
    }

    fun onHostChanged() {
        updateBreakoutRoomsDialog()
    }

    /**
     * Rebuilds the sheet's content only while it is showing, so host changes update the
     * permission-dependent buttons.
     */
    private fun updateBreakoutRoomsDialog() {
        if (breakoutRoomsDialog != null && breakoutRoomsDialog!!.isShowing) {
            breakoutRoomsDialog?.let {
                it.setContentView(getBreakoutRoomsDialogContent(it))
            }
        }
    }

    /**
     * The local binding shadows the holder's binding, and the dialog's views are re-inflated on
     * every call.
     */
    private fun getBreakoutRoomsDialogContent(bottomSheetDialog: BottomSheetDialog): View {
        val binding = DialogBreakoutRoomsBinding.inflate(LayoutInflater.from(context))
        val roomsList = binding.roomsList
        roomsList.layoutManager = LinearLayoutManager(roomsList.context)
        val breakoutRooms = delegate.breakoutRoomInfo?.breakoutRooms
        if (breakoutRooms != null) {
            val adapter = BreakoutRoomsAdapter(roomsList.context, delegate, breakoutRooms)
            adapter.itemSelectedListener = object : BreakoutRoomsAdapter.ItemSelectedListener {
                // Join is disabled, with dimmed text, when the selected room is the one the local
                // user is already in.
                override fun onItemSelected(position: Int, isLocalInRoom: Boolean) {
                    if (isLocalInRoom) {
                        binding.btnJoin.isEnabled = false
                        binding.btnJoin.setTextColor(roomsList.context.resources.getColor(R.color.white_38))
                    } else {
                        binding.btnJoin.isEnabled = true
                        binding.btnJoin.setTextColor(roomsList.context.resources.getColor(R.color.white))
                    }
                }
            }
            roomsList.adapter = adapter
        }
        val itemAnimator = roomsList.itemAnimator
        // Turning off change animations keeps selection updates from cross-fading the rows.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        binding.ivClose.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        val isInBreakoutRoom = delegate.inMeetingRoomType == InternalRoomType.BREAKOUT
        // Join is hidden when the user is in their assigned breakout room, room choice is not
        // allowed, and they are not an owner, host or co-host.
        if (isInBreakoutRoom && delegate.inMeetingRoomId == delegate.assignedBreakoutRoom?.id && delegate.breakoutRoomInfo?.allowChooseRoom != true && !delegate.isLocalOwnerOrHostOrCoHost) {
            binding.btnJoin.visibility = View.GONE
        } else {
            binding.btnJoin.visibility = View.VISIBLE
        }

        binding.btnJoin.setOnClickListener {
            bottomSheetDialog.dismiss()
            delegate.switchToBreakoutRoom((binding.roomsList.adapter as BreakoutRoomsAdapter).getSelectedId()!!)
        }

        if (isInBreakoutRoom) {
            binding.btnAskForHelp.visibility = View.VISIBLE
            binding.btnAskForHelp.setOnClickListener {
                // Ignores taps while a confirmation is already showing.
                if (breakoutRoomAskForHelpDialog != null) {
                    return@setOnClickListener
                }
                val builder = AlertDialog.Builder(context)
                builder.setMessage(R.string.askForHelpAlertContent)
                builder.setNegativeButton(CoreR.string.cancel) { dialog, id -> dialog.dismiss() }
                builder.setPositiveButton(R.string.askForHelp) { dialog, id ->
                    bottomSheetDialog.dismiss()
                    dialog.dismiss()
                    // If the presenter is already in the room, a toast is posted on the EventBus
                    // instead of sending the request.
                    if (delegate.isBreakoutRoomPresenterInRoom) {
                        EventBus.getDefault().post(ToastEvent(R.string.hostAlreadyInBreakoutRoom))
                    } else {
                        delegate.askForHelp()
                    }
                }
                builder.setOnDismissListener { breakoutRoomAskForHelpDialog = null }
                breakoutRoomAskForHelpDialog = builder.create()
                breakoutRoomAskForHelpDialog?.show()
            }
        } else {
            binding.btnAskForHelp.visibility = View.GONE
        }
        return binding.root
    }

    /**
     * After a forward step it stores false without re-querying. onProgressChanged at 100 later
     * stores the WebView's real value.
     */
    fun webGoForWard() {
        if (isAdded) {
            if (binding.webview.canGoForward()) {
                binding.webview.goForward()
                conferenceVm.webViewCanGoForward = false
            }
        }
    }

    fun freshUrl(url: String) {
        if (isAdded) {
            loadUrl(url)
            activityVm.url = url
            conferenceVm.webViewUrl = url
        }
    }

    fun loadUrl(url: String) {
        if (url.startsWith(HTTPS) || url.startsWith(HTTP)) binding.webview.loadUrl(url)
        else binding.webview.loadUrl(HTTPS + url)
    }

    /**
     * After going back it stores true for forward, since the page just left is now ahead in the
     * history.
     */
    fun webGoBack() {
        if (isAdded) {
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
                conferenceVm.webViewCanGoForward = true
            }
        }
    }

    companion object {
        /**
         * Timer period in milliseconds, used both as the first delay and as the repeat delay for
         * postFrame.
         */
        const val ONE_FRAME_TIME = 200L
        const val HTTPS = "https://"
        const val HTTP = "http://"

    }


}
