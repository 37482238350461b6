/*
 * Builds a feedback share intent and can attach logs as FileProvider content URIs built with the
 * caller's authority. The log folder sits under the app cache directory and is created whenever
 * logDirectory is read. When logs are requested, a system info file is generated first. The log
 * folder is then zipped into a cache file, and the system info file is attached as well.
 */
package app.velrania.teamlink.log

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import app.velrania.teamlink.util.FileUtils
import app.velrania.teamlink.util.LogUtils
import java.io.File
import java.io.IOException
import java.util.Locale

class FeedbackIntentProvider(private val context: Context, private val gitCommitSha: String) {

    private val rootLogDir = context.cacheDir.toString()

    /**
     * Lies in the cache root, beside the log folder rather than inside it, so zipping the log
     * folder never picks up the archive itself.
     */
    private val zipFile: File
        get() = FileUtils.getCacheDir(context).let { File(it, ZIP_FILE_NAME) }

    /**
     * Each read calls mkdir, so the folder exists before anything is written or zipped; the path
     * ends with a separator, e.g. "<cache>/log/".
     */
    val logDirectory: File
        get() = FileUtils.mkdir(logDirectoryName)

    private val logDirectoryName: String
        get() = "$rootLogDir${File.separator}$LOG_DIR${File.separator}"

    fun buildSendEmailIntent(feedbackId: String, authority: String, msg: String, attachLog: Boolean): Intent {
        // Attaching logs needs ACTION_SEND_MULTIPLE, because EXTRA_STREAM then carries a list of
        // URIs.
        var intent = Intent(if (attachLog) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND)
        intent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Locale.US keeps the subject format independent of the device locale, e.g. id "abc" gives
        // "Feedback (abc)".
        val subject = String.format(Locale.US, "Feedback (%s)", feedbackId)

        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
            .putExtra(Intent.EXTRA_TEXT, msg)
            .type = "message/rfc822"

        if (attachLog) {
            val logUris = getLogUris(authority)
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, logUris)
        }

        // Lets the receiving app read the FileProvider URIs attached above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    fun getLogUris(authority: String): ArrayList<Uri> {
        val logUris = ArrayList<Uri>()
        // If no system info file is produced, nothing is attached, not even the zip; otherwise the
        // zip comes first in the list, then the system info file.
        generateSystemInfoLog()?.let {
            var logFileUri: Uri? = generateZippedLogs(authority)
            if (logFileUri != null) {
                logUris.add(logFileUri)
            }
            logFileUri = createExternalAttachment(it, authority)
            if (logFileUri != null) {
                logUris.add(logFileUri)
            }
        }
        return logUris
    }

    private fun generateSystemInfoLog(): File? =
        LogUtils.generateSysInfoFile(logDirectory, gitCommitSha, context)

    private fun createExternalAttachment(sourceFile: File, authority: String): Uri? {
        val externalAttachment: Uri?
        val externalAttachmentFile: File

        val cacheDir = FileUtils.getCacheDir(context)
        // A source whose absolute path contains the cache path is shared in place; any other
        // source is copied into the cache first.
        if (!sourceFile.exists()) {
            Log.d(TAG, String.format("source file doesn't exist: %s", sourceFile.absolutePath))
            externalAttachment = null
        } else if (sourceFile.absolutePath.contains(cacheDir.toString())) {
            externalAttachment = FileProvider.getUriForFile(context, authority, sourceFile)
        } else {
            val state = Environment.getExternalStorageState()
            // The copy is attempted only while external storage reports mounted; any other state,
            // or a failed copy, yields null and the file is left out.
            if (Environment.MEDIA_MOUNTED == state) {
                externalAttachmentFile = File(cacheDir, sourceFile.name)
                try {
                    FileUtils.copyFile(sourceFile, externalAttachmentFile)
                    externalAttachment =
                            FileProvider.getUriForFile(context, authority, externalAttachmentFile)
                } catch (e: IOException) {
                    Log.e(
                        TAG,
                        String.format(
                            "Error copying from %s to %s",
                            sourceFile.absolutePath,
                            externalAttachmentFile.absolutePath
                        )
                    )
                    externalAttachment = null
                }

            } else {
                Log.e(
                    TAG,
                    String.format(
                        "No external storage available! Unable to create attachment for %s",
                        sourceFile.absolutePath
                    )
                )
                externalAttachment = null
            }
        }
        return externalAttachment
    }

    fun generateZippedLogs(authority: String): Uri {
        val zipFile = zipFile
        // FileOutputStream truncates the existing archive, so each call replaces the zip from an
        // earlier call.
        FileUtils.zipDirectory(logDirectory, zipFile)
        return FileProvider.getUriForFile(context, authority, zipFile)
    }

    companion object {

        private val TAG = "FeedbackIntentProvider"

        private const val LOG_DIR = "log"
        private const val ZIP_FILE_NAME = "teamlink-logs.zip"
    }
}
