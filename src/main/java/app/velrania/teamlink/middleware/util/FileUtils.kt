package app.velrania.teamlink.middleware.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.eventbus.event.JumpToOtherAppEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BasicFileInfo

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import org.greenrobot.eventbus.EventBus

object FileUtils {

    private const val UNKNOWN_MIME_TYPE = "*/*"
    /**
     * Upper bound in bytes for resolveFileInfoByUri: a file of exactly 50_000_000 bytes passes,
     * and one byte more is rejected.
     */
    private const val LIMIT_FILE_SIZE = 50_000_000

    private const val KILOBYTES = "KB"
    private const val MEGABYTES = "MB"
    private const val BYTES = "Bytes"
    /**
     * Binary units: KILO is 1024 and MEGA 1048576, used only by formatFileSize;
     * formatMessageFileSize uses decimal 1000.
     */
    private const val KILO: Long = 1024

    private const val MEGA = KILO * KILO

    private const val BUFFER_SIZE = 8192

    /**
     * Picks the unit by thresholds and puts no space before it: 500 gives "500Bytes", 2048/1024
     * gives "2.00KB", and 1572864/1048576 gives "1.50MB". String.format uses the default locale,
     * so the decimal separator can be a comma, and negative sizes fall into the Bytes branch.
     */
    fun formatFileSize(byteSize: Int): String {
        return when {
            byteSize < KILO -> "$byteSize$BYTES"
            byteSize < MEGA -> String.format("%.2f$KILOBYTES", byteSize / KILO.toDouble())
            else -> String.format("%.2f$MEGABYTES", byteSize / MEGA.toDouble())
        }
    }

    /**
     * Takes a size already in kilobytes and switches to MB at 1000, dividing by 1000: 512.5 gives
     * "512.50KB" and 1500 gives "1.50MB".
     */
    fun formatMessageFileSize(kb: Float): String {
        return when {
            kb < 1000 -> String.format("%.2f$KILOBYTES", kb)
            else -> String.format("%.2f$MEGABYTES", kb / 1000)
        }
    }

    private fun getMimeType(url: String): String {
        if (url.isEmpty()) {
            return UNKNOWN_MIME_TYPE
        }

        val lastDot = url.lastIndexOf(".")
        if (lastDot < 0) {
            return UNKNOWN_MIME_TYPE
        }

        val extension = url.substring(lastDot)
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(extension)
        val mimeType =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)

        return if (mimeType.isNullOrEmpty()) {
            UNKNOWN_MIME_TYPE
        } else {
            mimeType
        }
    }

    /**
     * Creates every missing parent folder; a failed mkdirs is only logged and the File is returned
     * anyway, so the return value doesn't show success.
     */
    fun mkdir(dirName: String): File {
        val folder = File(dirName)
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                CLog.e("FileUtils Failed to make directory")
            }
        }
        return folder
    }

    fun getCacheDir(context: Context): File {
        return context.cacheDir
    }

    fun getFileDir(context: Context): File {
        return context.filesDir
    }

    /**
     * Returns silently when the source is missing. FileOutputStream truncates the destination, and
     * transferFrom writes from position 0, so the destination's old content is replaced. Both
     * channels are closed in finally even if the copy throws.
     */
    @Throws(IOException::class)
    fun copyFile(sourceFile: File, destFile: File?) {
        if (!sourceFile.exists()) {
            return
        }

        var source: FileChannel? = null
        var destination: FileChannel? = null

        try {
            source = FileInputStream(sourceFile).channel
            destination = FileOutputStream(destFile).channel
            source?.let {
                destination.transferFrom(it, 0, it.size())
            }
        } finally {
            close(source)
            close(destination)
        }
    }

    /**
     * Null is ignored and IOException from close is swallowed, so this can run in finally blocks
     * without hiding an earlier exception.
     */
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }

    /**
     * use closes the zip stream whether zipping succeeds or fails; any IOException, including an
     * unreadable file midway, yields false and can leave a partial zip on disk.
     */
    fun zipDirectory(directory: File, zip: File?): Boolean {
        return try {
            ZipOutputStream(FileOutputStream(zip)).use { zos ->
                zipRecursive(directory, directory, zos)
            }
            true
        } catch (e: IOException) {
            false
        }
    }

    @Throws(IOException::class)
    private fun zipRecursive(directory: File, base: File, zos: ZipOutputStream) {
        val files = directory.listFiles()
        val buffer = ByteArray(BUFFER_SIZE)
        var read = 0
        for (i in files!!.indices) {
            if (files[i].isDirectory) {
                zipRecursive(files[i], base, zos)
                continue
            }

            val fis = FileInputStream(files[i])
            fis.use {
                val name = files[i].path.substring(base.path.length + 1)
                val entry = ZipEntry(name)
                entry.time = files[i].lastModified()
                zos.putNextEntry(entry)
                while (-1 != fis.read(buffer).also { read = it }) {
                    zos.write(buffer, 0, read)
                }
            }
        }
    }

    fun viewFile(context: Context, path: String) {
        if (path.isEmpty()) {
            return
        }
        val file = File(path)
        if (SystemUtils.hasNougat()) {
            val contentUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
            // setFlags replaces all flags, so FLAG_ACTIVITY_NEW_TASK is added after it; that flag
            // lets a non-Activity context start the viewer.
            var intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(contentUri, getMimeType(path))
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                EventBus.getDefault().post(JumpToOtherAppEvent())
            } else {
                intent = intent.setDataAndType(contentUri, UNKNOWN_MIME_TYPE)
                context.startActivity(intent)
                EventBus.getDefault().post(JumpToOtherAppEvent())
            }
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("file://$path"), getMimeType(path))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            EventBus.getDefault().post(JumpToOtherAppEvent())
        }
    }

    fun shareTxtFile(context: Context, path: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/*"
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            if (SystemUtils.hasNougat()) {
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    File(path)
                )
            } else {
                Uri.parse("file://$path")
            }
        )
        context.startActivity(
            Intent.createChooser(
                shareIntent,
                context.getString(R.string.teamlink_app_name)
            )
        )
        EventBus.getDefault().post(JumpToOtherAppEvent())
    }

    fun shareExcelFile(context: Context, path: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "application/vnd.ms-excel"
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            if (SystemUtils.hasNougat()) {
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    File(path)
                )
            } else {
                Uri.parse("file://$path")
            }
        )
        context.startActivity(
            Intent.createChooser(
                shareIntent,
                context.getString(R.string.teamlink_app_name)
            )
        )
        EventBus.getDefault().post(JumpToOtherAppEvent())
    }

    /**
     * Writes content to the named file under filesDir/location. mkdir creates only the last
     * folder, so if intermediate folders are missing the write fails and is only logged.
     */
    fun saveFile(context: Context, location: String, name: String, content: String): File? {
        var file: File? = null
        val path = File(context.filesDir, location)
        if (!path.exists()) {
            path.mkdir()
        }
        try {
            file = File(path, name)
            // With append false, existing content is replaced. A failed write is only logged, so
            // the returned File is non-null even when the write failed.
            val writer = FileWriter(file, false)
            writer.use {
                writer.append(content)
                writer.flush()
            }
        } catch (e: IOException) {
            CLog.e("FileUtils Error writing to $name")
        }
        return file
    }

    /**
     * Returns a path for the image at imageUri, scaling it only when it is wider than width. A
     * scaled image is resized to exactly width by height, saved as JPEG at quality 90 under name
     * in the cache dir, and replaces any file already there. Any exception deletes a partly
     * written file and returns null.
     */
    fun saveBitmapToCache(
        context: Context, imageUri: Uri, height: Int, width: Int, name: String
    ): String? {
        var file: File? = null
        try {
            val cacheDir = getCacheDir(context)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            val bitmapImage = MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri)
            var filePath: String? = ""
            // With width 1080, a 1000-pixel-wide image returns imageUri.path unchanged, while a
            // 4000-pixel-wide one becomes a new 1080-by-height JPEG.
            if (bitmapImage.width <= width) {
                bitmapImage.recycle()
                filePath = imageUri.path
            } else {
                val newBitmap = Bitmap.createScaledBitmap(bitmapImage, width, height, false)
                file = File(cacheDir, name)
                FileOutputStream(file).use { fos ->
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                    fos.flush()
                }
                bitmapImage.recycle()
                newBitmap.recycle()
                filePath = file.path
            }

            return filePath
        } catch (e: Exception) {
            file?.delete()
            e.printStackTrace()
        }

        return null
    }

    /**
     * A case-sensitive suffix check with no dot required, so "a.png" and "apng" match but "a.PNG"
     * does not.
     */
    fun isImageFile(fileName: String): Boolean {
        return fileName.endsWith("jpg") || fileName.endsWith("jpeg") || fileName.endsWith("png")
    }

    fun resolveFileInfoByUri(context: Context, uri: Uri): BasicFileInfo? {
        val cr = context.contentResolver
        return cr.query(uri, null, null, null, null, null)?.use {
            var uriValue = uri.toString()
            if (uriValue.startsWith("file://")) {
                uriValue = uriValue.slice(7 until uriValue.length)
            }
            if (!it.moveToFirst()) {
                return null
            }

            var fileName = ""
            var fileSize: Long = 0

            var columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (!it.isNull(columnIndex)) {
                fileName = it.getString(columnIndex)
            }

            columnIndex = it.getColumnIndex(OpenableColumns.SIZE)
            if (!it.isNull(columnIndex)) {
                fileSize = it.getLong(columnIndex)
            }

            if (fileSize > LIMIT_FILE_SIZE) {
                CLog.i("FileUtils Selected file size is larger than $LIMIT_FILE_SIZE")
                EventBus.getDefault().post(ToastEvent(R.string.fileSizeLimit))
                return null
            }

            CLog.i("FileUtils Selected file size is $fileSize")
            // The size is passed as a Float, which is exact only up to 16777216 bytes, so larger
            // sizes under the limit may round slightly.
            return BasicFileInfo(fileName, fileSize.toFloat(), uriValue)
        }
    }
}
