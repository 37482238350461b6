/*
 * Overlays a drawing surface on a shared screen and hosts a collapsible toolbar for pen colour,
 * thickness, eraser, clear-all, save and settings. The init block stacks the PaintableView under
 * the inflated toolbar layout and wires every click handler. setViewModel must then supply the
 * WhiteboardViewModel and track; until then, handlers that go through vm or trackCapture do
 * nothing. Each layout pass sets the paint surface to the view bounds and the whiteboard size to
 * the screen size, and the new size is pushed to the conference component only when it changes.
 * Save grabs a frame from the track and writes it as a JPEG through MediaStore.
 */
package app.velrania.teamlink.view.usercontrol

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Environment
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.LayoutDesktopAnnotationViewBinding
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ShapeType
import app.velrania.teamlink.middleware.model.Whiteboard
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.track.TrackCapture
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.viewmodel.WhiteboardViewModel

import com.lzf.easyfloat.utils.DisplayUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

class DesktopAnnotationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), IWhiteboardView {
    /**
     * Inflated with attachToRoot false and added in init after paintableView, so the toolbar draws
     * above the paint surface.
     */
    val binding =
        LayoutDesktopAnnotationViewBinding.inflate(LayoutInflater.from(context), this, false)
    private var needReload: Boolean = false
    /**
     * Stays null until setViewModel runs; every use goes through a safe call, so taps made before
     * then leave the conference untouched.
     */
    override var vm: WhiteboardViewModel? = null
    /**
     * Set only when setViewModel receives a non-null cbTrack; while it is null, a save tap writes
     * nothing and shows no toast.
     */
    private var trackCapture: TrackCapture? = null
    override var whiteboard: Whiteboard? = null
    override val paintableView: PaintableView = PaintableView(context, null, 0)
    /**
     * Holds the screen size from DisplayUtils, refreshed on every layout pass, not this view's own
     * size; resizeWhiteBoard pushes it as the whiteboard size.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Last size sent to the conference component. For example, both start at 0, so the first
     * layout on a 1080x2340 screen sends an update, and later passes on the same screen send
     * nothing.
     */
    var whiteBoardWidth: Int = 0
    var whiteBoardHeight: Int = 0
    private var paintableViewHeight: Int = 0
    private var paintableViewWidth: Int = 0

    /**
     * Reads the editable flag from the PaintableView styleable, defaulting to true when the
     * attribute is absent; with no attrs, the PaintableView keeps its own default. The TypedArray
     * is recycled once read.
     */
    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.PaintableView, 0, 0)
            val editable: Boolean = a.getBoolean(R.styleable.PaintableView_editable, true)
            paintableView.editable = editable
            a.recycle()
        }
        // The paint surface is added first so it sits behind the toolbar in z-order.
        super.addView(paintableView)
        addView(binding.root)
        // This runs while vm is still null, so the annotate switch starts unchecked and the audio
        // switch has no track to mirror; setViewModel syncs both again.
        setUpView()
    }

    private fun setUpView() {
        // Tapping the collapsed entry opens the toolbar, and ivCollapse reverses the swap; only
        // one of the two is visible at a time.
        binding.layoutWhiteboard.setOnClickListener {
            binding.layoutWhiteboardToolbar.visibility = View.VISIBLE
            binding.layoutWhiteboard.visibility = View.GONE
        }
        binding.ivCollapse.setOnClickListener {
            binding.layoutWhiteboardToolbar.visibility = View.GONE
            binding.layoutWhiteboard.visibility = View.VISIBLE
        }
        binding.ivPencil.setOnClickListener {
            // resetTab first returns all three tabs to their unselected look, so only the tapped
            // tab ends up highlighted.
            resetTab()

            binding.ivPencil.setBackgroundResource(R.color.blue_eyes)
            binding.ivPencilImg.setImageResource(R.drawable.ic_whiteboard_pencil)
            binding.layoutPencilColors.visibility = View.VISIBLE

            needReload = true
            setShapeType(ShapeType.PATH)
        }
        binding.ivEraser.setOnClickListener {
            resetTab()

            binding.ivEraser.setBackgroundResource(R.color.blue_eyes)
            binding.ivEraserImg.setImageResource(R.drawable.ic_whiteboard_eraser)

            needReload = true
            setEraserPaintStyle()
        }
        // Acts only when the conference has an active whiteboard; it then sends a clear for that
        // board's id and wipes the local canvas, and otherwise nothing changes.
        binding.ivClearAll.setOnClickListener {
            vm?.conferenceComponent?.activeWhiteboard?.let {
                vm?.sendClearShapes(it.id)
                paintableView.clear()
            }
        }
        binding.ivSave.setOnClickListener {
            val waterMarkView =  View(context).apply {
                this.visibility = View.GONE
            }
            // 創建水印 view
            if (SystemUtils.has10()) {
                capture(context, waterMarkView)
            } else if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                capture(context, waterMarkView)
            }
        }
        binding.ivSettings.setOnClickListener {
            resetTab()

            binding.ivSettings.setBackgroundResource(R.color.blue_eyes)
            binding.ivSettingsImg.setImageResource(R.drawable.ic_whiteboard_settings)
            binding.layoutSettings.visibility = View.VISIBLE
            needReload = true
        }
        // The three widths are 3.0, 6.0 and 9.0; the middle one matches the default
        // currentThickness.
        binding.ivThickness1.setOnClickListener {
            resetThickness()

            binding.ivThickness1.setImageResource(R.drawable.ic_whiteboard_thickness_1_selected)
            setThickness(3.0)
        }
        binding.ivThickness2.setOnClickListener {
            resetThickness()

            binding.ivThickness2.setImageResource(R.drawable.ic_whiteboard_thickness_2_selected)
            setThickness(6.0)
        }
        binding.ivThickness3.setOnClickListener {
            resetThickness()

            binding.ivThickness3.setImageResource(R.drawable.ic_whiteboard_thickness_3_selected)
            setThickness(9.0)
        }
        binding.pencilWhite.setOnClickListener {
            // resetPencil clears every swatch's selected background so only the tapped colour
            // stays marked.
            resetPencil()

            binding.pencilWhite.setBackgroundResource(R.drawable.whiteboard_pencil_white_selected_blue)
            setPaintStyle(ContextCompat.getColor(context, R.color.white))
        }
        binding.pencilBlack.setOnClickListener {
            resetPencil()

            binding.pencilBlack.setBackgroundResource(R.drawable.whiteboard_pencil_black_selected_blue)
            setPaintStyle(ContextCompat.getColor(context, R.color.black_87))
        }
        binding.pencilRed.setOnClickListener {
            resetPencil()

            binding.pencilRed.setBackgroundResource(R.drawable.whiteboard_pencil_red_selected_blue)
            setPaintStyle(ContextCompat.getColor(context, R.color.red_radical))
        }
        binding.pencilYellow.setOnClickListener {
            resetPencil()

            binding.pencilYellow.setBackgroundResource(R.drawable.whiteboard_pencil_yellow_selected_blue)
            setPaintStyle(ContextCompat.getColor(context, R.color.yellow_sun_glow))
        }
        binding.pencilCyan.setOnClickListener {
            resetPencil()

            binding.pencilCyan.setBackgroundResource(R.drawable.whiteboard_pencil_cyan_selected_blue)
            setPaintStyle(ContextCompat.getColor(context, R.color.cyan_dark_turquoise))
        }
        binding.pencilBlue.setOnClickListener {
            resetPencil()

            binding.pencilBlue.setBackgroundResource(R.drawable.whiteboard_pencil_blue_selected_blue)
            setPaintStyle(ContextCompat.getColor(context, R.color.blue_de_france))
        }
        binding.pencilPurple.setOnClickListener {
            resetPencil()

            binding.pencilPurple.setBackgroundResource(R.drawable.whiteboard_pencil_purple_selected_blue)
            setPaintStyle(ContextCompat.getColor(context, R.color.magenta_violet_eggplant))
        }
        binding.swAllowAnnotate.isChecked = vm?.whiteboard?.editable ?: false
        // Forwards the switch state to the view model; the switch is only re-synced from
        // vm.whiteboard in setViewModel.
        binding.swAllowAnnotate.setOnCheckedChangeListener { _, isChecked ->
            vm?.setEditable(isChecked)
        }
        setupShareSystemAudioView()
        binding.swShareSystemAudio.setOnCheckedChangeListener { _, isChecked ->
            val videoTrack = vm?.conferenceComponent?.getLocalTrackByMediaType(MediaType.VIDEO)
            // Setting isChecked in code, as setupShareSystemAudioView does, fires this listener
            // again; returning when the state already matches the video track keeps that from
            // re-applying anything.
            if (videoTrack != null && isChecked == videoTrack.shareSystemAudio) return@setOnCheckedChangeListener
            if (isChecked) {
                // Turning sharing on needs an unmuted local audio track; otherwise a tip is shown
                // and the switch is reverted. The revert re-enters this listener with false and
                // returns at the first check when the video track already has sharing off.
                val audioTrack = vm?.conferenceComponent?.getLocalTrackByMediaType(MediaType.AUDIO)
                if (audioTrack == null || audioTrack.isMuted) {
                    EventBus.getDefault().post(
                        ToastEvent(
                            app.velrania.teamlink.middleware.R.string.shareSystemAudioTip,
                            showInMiddle = true
                        )
                    )
                    binding.swShareSystemAudio.isChecked = false
                    return@setOnCheckedChangeListener
                }
            }

            // Both calls are skipped when vm is null. The switch is then re-synced from the
            // track's actual flag, so it follows what the track accepted.
            videoTrack?.turnOnSystemAudio(isChecked)
            vm?.conferenceComponent?.setVideoMode(isChecked)

            setupShareSystemAudioView()
        }
    }

    /**
     * The switch is visible only when SystemUtils.has10() holds and deviceEventType is neither
     * "share/camera" nor "share/screen"; a null vm yields null, which differs from both strings,
     * so the switch shows. Its checked state mirrors the video track, and a missing track leaves
     * it unchecked.
     */
    private fun setupShareSystemAudioView() {
        val hasVersion10 = SystemUtils.has10()
        if (hasVersion10) {
            if (vm?.conferenceComponent?.deviceEventType != "share/camera" &&
                vm?.conferenceComponent?.deviceEventType != "share/screen"
            ) binding.swShareSystemAudio.visibility = View.VISIBLE
            else binding.swShareSystemAudio.visibility = View.GONE
        } else binding.swShareSystemAudio.visibility = View.GONE
        val videoTrack = vm?.conferenceComponent?.getLocalTrackByMediaType(MediaType.VIDEO)
        binding.swShareSystemAudio.isChecked = videoTrack?.shareSystemAudio == true
    }

    /**
     * The pencil colour row becomes INVISIBLE and keeps its space, while the settings panel
     * becomes GONE.
     */
    private fun resetTab() {
        binding.ivPencil.setBackgroundResource(R.color.white_alabaster)
        binding.ivPencilImg.setImageResource(R.drawable.ic_whiteboard_pencil_black)
        binding.ivEraser.setBackgroundResource(R.color.white_alabaster)
        binding.ivEraserImg.setImageResource(R.drawable.ic_whiteboard_eraser_black)
        binding.ivSettings.setBackgroundResource(R.color.white_alabaster)
        binding.ivSettingsImg.setImageResource(R.drawable.ic_whiteboard_settings_black)

        binding.layoutPencilColors.visibility = View.INVISIBLE
        binding.layoutSettings.visibility = View.GONE
    }

    private fun resetThickness() {
        binding.ivThickness1.setImageResource(R.drawable.ic_whiteboard_thickness_1)
        binding.ivThickness2.setImageResource(R.drawable.ic_whiteboard_thickness_2)
        binding.ivThickness3.setImageResource(R.drawable.ic_whiteboard_thickness_3)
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

    override var currentShapeType: ShapeType = ShapeType.PATH
    override var currentThickness: Double = 6.0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, this.left, this.top, this.right, this.bottom)
        viewWidth = DisplayUtils.getScreenWidth(context)
        viewHeight = DisplayUtils.getScreenHeight(context)
        // The paint surface is rebuilt only when the bounds change, but resizeWhiteBoard runs on
        // every pass because its own size check prevents repeat updates.
        if (changed) {
            resizePaintView(right - left, bottom - top, left, top, right, bottom)
        }
        resizeWhiteBoard()
    }

    /**
     * Re-evaluates the audio switch each time the visibility of this view or one of its ancestors
     * changes.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        setupShareSystemAudioView()
    }

    private fun resizeWhiteBoard() {
        // Returns early with no whiteboard, leaving the stored sizes untouched, so the first
        // layout after setViewModel still sends the size.
        val whiteboard = this.whiteboard ?: return
        if (whiteBoardHeight != viewHeight || whiteBoardWidth != viewWidth) {
            whiteBoardWidth = viewWidth
            whiteBoardHeight = viewHeight
            whiteboard.width = viewWidth
            whiteboard.height = viewHeight
            vm?.conferenceComponent?.updateWhiteboard(whiteboard)
        }
    }

    /**
     * Reads the on-screen position before laying out the surface and stores it as its translate
     * offset, then re-initialises it with an empty list and the new size. The toolbar root is laid
     * out with the same bounds.
     */
    private fun resizePaintView(width: Int, height: Int, l: Int, t: Int, r: Int, b: Int) {
        paintableViewWidth = width
        paintableViewHeight = height
        val location = IntArray(2)
        paintableView.getLocationOnScreen(location)
        paintableView.translateX = location[0]
        paintableView.translateY = location[1]
        paintableView.init(ArrayList(), paintableViewWidth, paintableViewHeight)
        paintableView.layout(l,t,r,b)
        paintableView.initCanvas(paintableViewWidth, paintableViewHeight)
        binding.root.layout(l,t,r,b)
    }

    /**
     * A null frame from the capture callback saves nothing and shows no toast. The file name is
     * the current time in milliseconds with .jpg appended, and the fixed string passed as
     * applicationId becomes the folder name.
     */
    override fun capture(context: Context, waterMarkView: View) {
        trackCapture?.capture { img ->
            if (img != null) {
                saveImg(
                    context,
                    img,
                    "${System.currentTimeMillis()}.jpg",
                    "app.velrania.teamlink"
                )
            }
        }

    }

    fun setViewModel(whiteBoardVm: WhiteboardViewModel?, cbTrack: CbTrack?) {
        this.vm = whiteBoardVm
        // whiteboard must be set before resizeWhiteBoard, or that call returns early and pushes no
        // size.
        this.whiteboard = vm?.whiteboard
        binding.swAllowAnnotate.isChecked = vm?.whiteboard?.editable ?: false
        resizeWhiteBoard()
        // A null cbTrack keeps any earlier trackCapture.
        cbTrack?.let {
            trackCapture = TrackCapture(it)
        }
        setupShareSystemAudioView()
    }

    fun saveImg(context: Context, img: YuvImage, fileName: String, applicationId: String) {
        //使用正则表达式过滤掉不能出现在文件名中的字符
        val regEx = "[|?*<\":>+\\[\\]/']"
        val p: Pattern = Pattern.compile(regEx)
        val m: Matcher = p.matcher(fileName)
        val validatedFileName = m.replaceAll("_")
        val contentResolver: ContentResolver = context.contentResolver
        var outputStream: OutputStream? = null

        // Inserts a row whose relative path is Pictures/applicationId. If the insert returns null
        // or the stream cannot be opened, the error is logged and outputStream stays null, so no
        // bytes are written and no toast is shown.
        if (SystemUtils.has10()) {
            val value = ContentValues()
            value.put(MediaStore.Images.Media.DISPLAY_NAME, validatedFileName)
            value.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            value.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + applicationId
            )
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)?.let {
                try {
                    outputStream =
                        contentResolver.openOutputStream(it)
                } catch (e: FileNotFoundException) {
                    CLog.e("Failed to save image: file not found, " + e.message)
                }
            } ?: CLog.e("Failed to save image: image uri is null")
        } else {
            // Each mkdir creates a single level, first Pictures and then the applicationId folder.
            // The row is inserted with the file's absolute path before any bytes exist, and it is
            // deleted if the file cannot be opened for writing.
            val collectionDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

            //图片集的文件夹路径
            if (!collectionDir.exists()) {
                collectionDir.mkdir()
            }
            //创建图片的路径
            val pictureDirPath = File(collectionDir, applicationId)
            if (!pictureDirPath.exists()) {
                pictureDirPath.mkdir()
            }
            //获取图片文件
            val pictureFile = File(pictureDirPath, validatedFileName)
            //将图片插入系统相册
            val value = ContentValues()
            value.put(MediaStore.Images.Media.DISPLAY_NAME, validatedFileName)
            value.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            value.put(MediaStore.Images.Media.DATA, pictureFile.absolutePath)
            val imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)
            try {
                outputStream = FileOutputStream(pictureFile)
            } catch (e: FileNotFoundException) {
                CLog.e("Failed to save image: file not found, " + e.message)
                imageUri?.let { contentResolver.delete(it, null, null) }
            }
        }
        // use closes the stream even when compression throws. The whole frame is encoded at
        // quality 100, and the toast reports whether compressToJpeg returned true.
        outputStream?.let {
            try {
                val compressed = it.use { stream ->
                    val ok = img.compressToJpeg(Rect(0, 0, img.width, img.height), 100, stream)
                    stream.flush()
                    ok
                }
                EventBus.getDefault().post(
                    ToastEvent(
                        if (compressed) app.velrania.teamlink.middleware.R.string.saveToPhotoGallery
                        else app.velrania.teamlink.middleware.R.string.savefailed,
                        showInMiddle = true
                    )
                )
            } catch (e: IOException) {
                // A flush or close failure also shows the failure toast.
                EventBus.getDefault().post(ToastEvent(app.velrania.teamlink.middleware.R.string.savefailed, showInMiddle = true))
            }
        }
    }

    /**
     * Frees the capture helper but keeps the reference; setViewModel with a new track creates a
     * fresh one.
     */
    fun release() {
        trackCapture?.release()
    }
}
