/*
 * Prepares virtual background images and a model file on local storage and applies them to a local
 * video track. Bundled assets are copied once into the app's file directory and reused afterwards,
 * while images picked by the user are scaled to cover 1280x720, center-cropped and saved as PNG.
 * updateVirtualBackground maps a picker position to off, a bundled image or a saved user image,
 * then passes the image path and model path to the track.
 */
package app.velrania.teamlink.util

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore

import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.sdk.track.CbLocalTrack

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

object VirtualBackgroundUtils {

    private const val TAG = "Virtual Background"
    private const val WIDTH = 1280
    private const val HEIGHT = 720

    /**
     * Returns the path of a copy of the named asset in the file directory. It copies only when the
     * file is missing or at most 10 bytes long, so any larger existing file is reused without
     * being checked. On any exception it deletes the file and returns null.
     */
    private fun copyAssetAndWrite(context: Context, filename: String): String? {
        var file: File? = null
        return try {
            val dir = FileUtils.getFileDir(context)
            if (!dir.exists()) dir.mkdirs()
            file = File(dir, filename)
            if (!file.exists()) {
                if (!file.createNewFile()) return null
            } else {
                if (file.length() > 10) {
                    return file.path
                }
            }
            var numRead = 0
            val buf = ByteArray(8 * 1024)
            val inputStream = context.assets.open(filename)
            inputStream.use {
                val outStream = FileOutputStream(file)
                outStream.use {
                    // The also block stores the byte count before the comparison, and the loop
                    // stops when read returns -1 at end of stream.
                    while (-1 != inputStream.read(buf).also { numRead = it }) {
                        outStream.write(buf, 0, numRead)
                    }
                    outStream.flush()
                }
            }

            file.path
        } catch (e: Exception) {
            file?.delete()
            e.printStackTrace()
            null
        }
    }

    fun saveBitmapToCache(context: Context, imageUri: Uri): String? {
        var file: File? = null
        return try {
            val dir = FileUtils.getFileDir(context)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val bitmap = MediaStore.Images.Media.getBitmap(
                context.contentResolver,
                imageUri
            )
            // Using the larger scale factor makes both sides reach at least the target size: a
            // 640x480 image gives max(2.0, 1.5) = 2.0, so it is scaled to 1280x960 and then
            // center-cropped to 1280x720.
            val previewSize: Float =
                getRatio(bitmap.width.toFloat(), bitmap.height.toFloat())
            val resize = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * previewSize).toInt(),
                (bitmap.height * previewSize).toInt(),
                false
            )
            val thumbnail = ThumbnailUtils.extractThumbnail(
                resize,
                WIDTH,
                HEIGHT,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT
            )
            // The current time in milliseconds names the file, so each saved image gets its own
            // path.
            file = File(dir, "${System.currentTimeMillis()}.png")
            val out = FileOutputStream(file)
            out.use {
                thumbnail.compress(Bitmap.CompressFormat.PNG, 90, out)
                out.flush()
            }
            bitmap.recycle()
            resize.recycle()
            thumbnail.recycle()

            file.path
        } catch (e: Exception) {
            file?.delete()
            e.printStackTrace()
            null
        }
    }

    private fun getRatio(w: Float, h: Float): Float {
        return Math.max((WIDTH / w), (HEIGHT / h))
    }


    fun updateVirtualBackground(
        context: Context,
        position: Int,
        virtualBackgroundList: ArrayList<String>,
        track: CbLocalTrack?,
        isCreate: Boolean = false
    ) {
        CLog.d("Virtual Background updateVirtualBackground -> $position")
        // Position 0 turns the background off, except during creation. Positions 1 to 7 use the
        // bundled asset named after the position. From 8 upward, position - 8 indexes the user
        // list, so 9 selects index 1, and a position past the list end does nothing.
        when (position) {
            0 -> {
                if (!isCreate) {
                    track?.disableBackgroundForTrack()
                }
            }

            in 1..7 -> {
                setBackgroundForTrackAndEnable(context, track, getDefaultImagePath(context, "$position.png"))
            }

            else -> {
                if (virtualBackgroundList.size > position - 8) {
                    setBackgroundForTrackAndEnable(context, track, virtualBackgroundList[position - 8])
                }
            }
        }
    }

    private fun getDefaultImagePath(context: Context, filename: String): String {
        val installPath = copyAssetAndWrite(context, filename)
        // An empty path on failure is later rejected by the isNullOrBlank check.
        return installPath ?: ""
    }

    private fun setBackgroundForTrackAndEnable(context: Context, track: CbLocalTrack?, filePath: String?) {
        // The model asset is copied or reused on every call, before the image path is checked.
        val modelPath = copyAssetAndWrite(context, "model_v2_lite.pb")
        if (filePath.isNullOrBlank() || modelPath.isNullOrBlank()) {
            CLog.i("Virtual Background set virtual background failed: file not found")
            return
        }
        track?.setBackgroundForTrackAndEnable(filePath, modelPath)
    }

    /**
     * The result of delete is ignored, and a missing file is skipped.
     */
    fun removeVirtualBackground(path: String) {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    fun setBackgroundSizeForTrack(track: CbLocalTrack?, width: Int, height: Int) {
        track?.setBackgroundSizeForTrack(width, height)
    }

}
