/*
 * Defines a whiteboard view contract whose default methods pass drawing, clearing, deletion and
 * paint-style calls to the implementer's PaintableView, so an implementer supplies that view, the
 * state properties and capture. The chosen tool lives in currentShapeType and currentThickness,
 * and changing either one re-applies the matching stroke style, so the two setters can be called
 * in any order. save writes a bitmap as a JPEG into an app-named subfolder of Pictures, through
 * MediaStore or through a direct file, and reports the result by posting a ToastEvent on the
 * default EventBus.
 */
package app.velrania.teamlink.view.usercontrol

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.ShapeType
import app.velrania.teamlink.middleware.model.Whiteboard
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.viewmodel.WhiteboardViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import org.greenrobot.eventbus.EventBus

interface IWhiteboardView {
    var vm: WhiteboardViewModel?
    var currentShapeType: ShapeType
    var currentThickness: Double
    var whiteboard: Whiteboard?
    val paintableView: PaintableView

    fun init(shapes: ArrayList<IShape>, baseWidth: Int, baseHeight: Int) {
        paintableView.init(shapes, baseWidth, baseHeight)
    }

    /**
     * Re-initialises with an empty shape list, so every shape drawn so far is dropped when the
     * remote base size changes.
     */
    fun onRemoteWhiteboardSizeChanged(baseWidth: Int, baseHeight: Int){
        paintableView.init(arrayListOf(), baseWidth, baseHeight)
    }

    fun draw(shape: IShape) {
        paintableView.draw(shape)
    }

    fun clear() {
        paintableView.clear()
    }

    fun setShapeType(shapeType: ShapeType) {
        currentShapeType = shapeType
        setShapeStyle()
    }

    fun setThickness(strokeSize: Double) {
        currentThickness = strokeSize
        setShapeStyle()
    }

    /**
     * Only PATH, LINE and RECTANGLE get a stroke style, so for any other shape type a thickness
     * change leaves the paint as it was.
     */
    private fun setShapeStyle() {
        when (currentShapeType) {
            ShapeType.PATH -> setPathPaintStyle(currentThickness)
            ShapeType.LINE -> setLinePaintStyle(currentThickness)
            ShapeType.RECTANGLE -> setRectanglePaintStyle(currentThickness)
            else -> {}
        }
    }

    fun setShapeListener(listener: PaintableView.ShapeListener) {
        paintableView.shapeListener = listener
    }

    fun setPaintStyle(color: Int) {
        paintableView.setPaintStyle(color)
    }

    private fun setLinePaintStyle(strokeSize: Double) {
        paintableView.setLinePaintStyle(strokeSize)
    }

    private fun setRectanglePaintStyle(strokeSize: Double) {
        paintableView.setRectanglePaintStyle(strokeSize)
    }

    private fun setPathPaintStyle(strokeSize: Double) {
        paintableView.setPathPaintStyle(strokeSize)
    }

    /**
     * Uses a fixed stroke of 12.0 whatever currentThickness holds, and leaves currentShapeType
     * unchanged.
     */
    fun setEraserPaintStyle() {
        paintableView.setEraserPaintStyle(12.0)
    }

    fun delete(shapeIds: ArrayList<String>) {
        paintableView.delete(shapeIds)
    }

    fun save(context: Context, bitmap: Bitmap, fileName: String) {
        // Each character in this set becomes an underscore, so "a/b:c" is saved as "a_b_c". No
        // file extension is appended.
        val invalidRegex = "[|?*<\":>+\\[\\]/']"
        val name = fileName.replace(Regex(invalidRegex), "_")
        val resolver: ContentResolver = context.contentResolver
        val stream: OutputStream?
        if (SystemUtils.has10()) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/app.velrania.teamlink")
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            stream = if (imageUri != null) {
                try {
                    resolver.openOutputStream(imageUri)
                } catch (e: FileNotFoundException) {
                    CLog.e("Failed to save image: file not found, ${e.message}")
                    null
                }
            } else {
                CLog.e("Failed to save image: image uri is null")
                null
            }
        } else {
            // Creates Pictures and then its app-named subfolder if they are missing. If a mkdir
            // fails, this shows up later as the FileNotFoundException caught below.
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).let {
                if (!it.exists()) {
                    it.mkdir()
                }
                File(it, "app.velrania.teamlink")
            }.also {
                if (!it.exists()) {
                    it.mkdir()
                }
            }
            val file = File(imagesDir, name)
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            contentValues.put(MediaStore.MediaColumns.DATA, file.absolutePath)

            // The MediaStore row is inserted before the file is opened, which is why the catch
            // deletes that row again when opening fails.
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            stream = try {
                FileOutputStream(file)
            } catch (e: FileNotFoundException) {
                CLog.e("Failed to save image: file not found, ${e.message}")
                imageUri?.let { resolver.delete(it, null, null) }
                null
            }
        }
        stream?.let {
            // Success is reported only when encoding succeeded and flush and close finish; an
            // IOException there posts the failure toast.
            try {
                // use closes the stream however the block exits, so it is released whether
                // compress succeeds or throws.
                val compressed = it.use { out ->
                    val encoded = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                    encoded
                }
                EventBus.getDefault().post(
                    ToastEvent(if (compressed) R.string.saveToPhotoGallery else R.string.savefailed)
                )
            } catch (e: IOException) {
                EventBus.getDefault().post(ToastEvent(R.string.savefailed))
            }
        }
    }

    /**
     * Left abstract, so each implementer decides how the whiteboard is captured together with the
     * given watermark view.
     */
    fun capture(context: Context, waterMarkView: View)
}
