package app.velrania.teamlink.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.util.SystemUtils
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FileUtils {

    private const val KILO: Long = 1024
    private const val MEGA = (KILO * KILO)
    private const val KILOBYTES = "kB"
    private const val MEGABYTES = "MB"
    private const val BYTES = "Bytes"

    private const val UNKNOWN_MIME_TYPE = "*/*"
    private const val BUFFER_SIZE = 8192

    /**
     * Uses 1024-based units with two decimals in the default locale, e.g. 512 gives "512Bytes",
     * 1536 gives "1.50kB" and 3145728 gives "3.00MB".
     */
    fun formatFileSize(byteSize: Int): String =
        when {
            byteSize < KILO -> "$byteSize$BYTES"
            byteSize < MEGA -> String.format("%.2f$KILOBYTES", byteSize / KILO.toDouble())
            else -> String.format("%.2f$MEGABYTES", byteSize / MEGA.toDouble())
        }

    private fun getMimeType(url: String): String {
        val index = url.lastIndexOf(".")
        // Cutting at the last dot passes on only the extension part; with no dot, index -1 is
        // clamped to 0 and the whole string is used.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url.substring(maxOf(index, 0)))
        val mimeTypeMap = MimeTypeMap.getSingleton()
        var type = mimeTypeMap.getMimeTypeFromExtension(extension)
        if (type == null || type.isEmpty()) {
            type = UNKNOWN_MIME_TYPE
        }
        return type
    }

    /**
     * Returns the File whether or not creation succeeded; a failure is only logged.
     */
    fun mkdir(dirName: String): File =
        File(dirName).also { dir ->
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.e("FileUtils", "Failed to make directory")
                }
            }
        }

    fun getCacheDir(context: Context): File {
        return context.cacheDir
    }

    fun getFileDir(context: Context): File {
        return context.filesDir
    }

    /**
     * Copy a file from source to destination. Keeps source file intact
     *
     * @param sourceFile source file to copy
     * @param destFile   destination file to copy to
     */
    @Throws(IOException::class)
    fun copyFile(sourceFile: File, destFile: File?) {
        // A missing source is a silent no-op, and the destination is not created.
        if (!sourceFile.exists()) {
            return
        }

        var inputChannel: FileChannel? = null
        var destChannel: FileChannel? = null

        try {
            inputChannel = FileInputStream(sourceFile).channel
            destChannel = FileOutputStream(destFile).channel
            if (inputChannel != null) {
                // Copies the whole source into the destination, starting at position 0, in one
                // channel transfer.
                destChannel.transferFrom(inputChannel, 0, inputChannel.size())
            }
        } finally {
            // Both channels are closed even when the transfer throws, and close errors are
            // ignored, so the transfer's own exception is what reaches the caller.
            close(inputChannel)
            close(destChannel)
        }
    }

    fun close(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignored: IOException) {
                // Do nothing
            }

        }
    }

    fun zipDirectory(directory: File, zip: File?): Boolean {
        try {
            // use closes the stream even when zipping fails; any IOException becomes a false
            // result.
            ZipOutputStream(FileOutputStream(zip)).use { zos ->
                zipRecursive(directory, directory, zos)
            }
        } catch (e: IOException) {
            return false
        }
        return true
    }

    /**
     * Zip files recursively. Each file zipped will be relative to one another, as if they originated
     * from the base directory.
     *
     * @param directory directory to zip
     * @param base base directory
     * @throws IOException if creating zip file fails
     */
    @Throws(IOException::class)
    private fun zipRecursive(directory: File, base: File, zos: ZipOutputStream) {
        val files = directory.listFiles()
        val buffer = ByteArray(BUFFER_SIZE)
        for (i in files!!.indices) {
            if (files[i].isDirectory) {
                zipRecursive(files[i], base, zos)
            } else {
                FileInputStream(files[i]).use { `in` ->
                    val path = files[i].path.substring(base.path.length + 1)
                    val zipEntry = ZipEntry(path)
                    zipEntry.time = files[i].lastModified()
                    zos.putNextEntry(zipEntry)
                    var read = 0
                    // Streams the file through the 8192-byte buffer until read returns -1, writing
                    // only the bytes actually read.
                    while (-1 != `in`.read(buffer).also { read = it }) {
                        zos.write(buffer, 0, read)
                    }
                }
            }
        }
    }

    fun viewFile(context: Context, path: String) {
        if (SystemUtils.hasNougat()) {
            val file = File(path)
            val uri = FileProvider.getUriForFile(context, "app.velrania.teamlink.fileprovider", file)

            val targetIntent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, getMimeType(path)).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            if (targetIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(targetIntent)
            } else {
                targetIntent.setDataAndType(uri, "*/*")
                context.startActivity(targetIntent)
            }
        } else {
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file://$path"), getMimeType(path)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }

    }

    fun shareTxtFile(context: Context, path: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/*"

        val uri = if (SystemUtils.hasNougat()) {
            val file = File(path)
            FileProvider.getUriForFile(context, "app.velrania.teamlink.fileprovider", file)
        } else {
            Uri.parse("file://$path")
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)))
    }

    fun saveFile(context: Context, location: String, name: String, content: String): File {
        val rootDir = File(context.filesDir, location)
        if (!rootDir.exists()) {
            // mkdir creates only the last level, so this succeeds only when location is a single
            // folder below filesDir or its parent already exists.
            rootDir.mkdir()
        }

        val logFile = File(rootDir, name)

        try {
            // Passing false opens the file for overwrite, so each call replaces earlier content.
            FileWriter(logFile, false).use { writer ->
                writer.append(content)
                writer.flush()
            }
        } catch (e: IOException) {
            // A write failure is only logged; the File is still returned and may be empty or
            // missing.
            CLog.e("Error writing to $name")
        }

        return logFile
    }

    fun saveBitmapToCache(
        context: Context,
        imageUri: Uri,
        height: Int,
        width: Int,
        name: String
    ): String? {
        var file: File? = null
        return try {
            val dir = getCacheDir(context)
            if (!dir.exists())
                dir.mkdirs()
            val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri)
            // An image no wider than the target width is not rewritten, and the path of the source
            // URI is returned instead.
            if (bitmap.width <= width) {
                bitmap.recycle()
                imageUri.path
            } else {
                // Scales to exactly the given width and height without filtering, then saves it as
                // a JPEG at quality 90 under name in the cache directory.
                val bitmapToSave = Bitmap.createScaledBitmap(bitmap, width, height, false)
                file = File(dir, name)
                FileOutputStream(file).use { fOut ->
                    bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 90, fOut)
                    fOut.flush()
                }
                bitmap.recycle()
                bitmapToSave.recycle()
                file.path
            }
        } catch (e: Exception) {
            // Any failure removes a partly written file and returns null.
            file?.delete()
            e.printStackTrace()
            null
        }
    }
}
