/*
 * Prepares image files for a local track's virtual background and hands them to the track. Bundled
 * images and a model file are copied from the app assets into the directory that
 * FileUtils.getFileDir returns. User-picked images are scaled, center-cropped to 1280x720 and
 * saved there as PNG. updateVirtualBackground maps a list position to one of these sources, and
 * each enable call first copies the model asset, then passes both paths to the track.
 */
package app.velrania.teamlink.middleware.util

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore

import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.sdk.track.CbLocalTrack

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

object VirtualBackgroundUtils {
    private const val TAG = "Virtual Background"

    private const val WIDTH = 1280
    private const val HEIGHT = 720

    /**
     * Returns a path to a cached copy of the named asset, copying it in 8 KB chunks when the
     * cached file is new or is 10 bytes or smaller. Returns null if the file can't be created or
     * copying throws; the catch deletes the file so the next call copies again instead of reusing
     * a partial copy.
     */
    private fun copyAssetAndWrite(context: Context, fileName: String): String? {
        var file: File? = null
        return try {
            val cacheDir = FileUtils.getFileDir(context)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            file = File(cacheDir, fileName)
            file = if (!file.exists()) {
                if (!file.createNewFile()) {
                    return null
                }
                file
            } else if (file.length() > 10) {
                //文件大于10 认为是一个有效文件，直接返回
                return file.path
            } else {
                file
            }
            val `is` = context.assets.open(fileName)
            try {
                val fos = FileOutputStream(file)
                try {
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    while (-1 != `is`.read(buffer).also { bytesRead = it }) {
                        fos.write(buffer, 0, bytesRead)
                    }
                    fos.flush()
                } finally {
                    FileUtils.close(fos)
                }
            } finally {
                FileUtils.close(`is`)
            }
            file.path
        } catch (e: Exception) {
            if (file != null) {
                file.delete()
            }
            e.printStackTrace()
            null
        }
    }

    /**
     * Scales the picked image so it covers 1280x720, crops the overflow, and writes the result to
     * a new PNG, returning its path, or null on any exception.
     */
    fun saveBitmapToCache(context: Context, imageUri: Uri): String? {
        var file: File? = null
        return try {
            val cacheDir = FileUtils.getFileDir(context)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            val bitmap = MediaStore.Images.Media.getBitmap(
                context.contentResolver,
                imageUri
            )

            val ratio = getRatio(bitmap.width.toFloat(), bitmap.height.toFloat())

            val bm1 = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width.toFloat() * ratio).toInt(),
                (bitmap.height.toFloat() * ratio).toInt(),
                false
            )

            // 保存图片
            val bitmap1 = ThumbnailUtils.extractThumbnail(
                bm1,
                WIDTH,
                HEIGHT,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT
            )
            // A timestamp name gives each upload its own file, so earlier backgrounds stay until
            // removeVirtualBackground deletes them.
            file = File(cacheDir, "${System.currentTimeMillis()}.png")

            //这里写入目标文件
            val fos = FileOutputStream(file)
            fos.use {
                bitmap1.compress(Bitmap.CompressFormat.PNG, 90, fos)
                fos.flush()
            }
            bitmap.recycle()
            bm1.recycle()
            bitmap1.recycle()
            file.path

        } catch (e: Exception) {
            if (file != null) {
                file.delete()
            }
            e.printStackTrace()
            null
        }
    }

    /**
     * Takes the larger scale factor so both sides reach at least 1280x720; a 1000x1000 image gives
     * max(1.28, 0.72) = 1.28, so it becomes 1280x1280 and the crop then trims it to 1280x720.
     */
    private fun getRatio(width: Float, height: Float): Float {
        val w = WIDTH / width
        val h = HEIGHT / height
        return w.coerceAtLeast(h)
    }

    /**
     * Position 0 turns the background off except during creation, and 1 to 7 use bundled assets
     * named after the position. From 8 on the position indexes the caller's list, so 10 reads
     * entry 2 only when the list has at least 3 entries; otherwise nothing happens.
     */
    fun updateVirtualBackground(context: Context, position: Int, virtualBackgroundList: ArrayList<String>, track: CbLocalTrack?, isCreate: Boolean = false) {
        CLog.d("$TAG updateVirtualBackground -> $position")
        when (position) {
            0 -> {
                // do nothing in none option and create stage
                if (!isCreate) {
                    track?.disableBackgroundForTrack()
                }
            }
            in 1..7 -> {
                // set default background
                val path = getDefaultImagePath(context, "$position.png")
                setBackgroundForTrackAndEnable(context, track, path)
            }
            else -> {
                // set user upload
                if (virtualBackgroundList.size > position - 8) {
                    val path = virtualBackgroundList[position - 8]
                    setBackgroundForTrackAndEnable(context, track, path)
                }
            }
        }
    }

    /**
     * A failed copy becomes an empty string, which setBackgroundForTrackAndEnable treats as blank
     * and logs instead of passing on.
     */
    private fun getDefaultImagePath(context: Context, filename: String): String {
        return copyAssetAndWrite(context, filename) ?: ""
    }

    private fun setBackgroundForTrackAndEnable(context: Context, track: CbLocalTrack?, filePath: String?) {
        val modelBasePath = copyAssetAndWrite(context, "model_v2_lite.pb")
        if (filePath.isNullOrBlank() || modelBasePath.isNullOrBlank()) {
            CLog.i("Virtual Background set virtual background failed: file not found")
            return
        }
        track?.setBackgroundForTrackAndEnable(filePath, modelBasePath)
    }

    /**
     * Does nothing when the file is already gone.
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
