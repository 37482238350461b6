/*
 * Builds an email Intent for sending feedback, with logs attached if asked. buildSendEmailIntent
 * fills in the subject, recipient and body. When attachLog is true, it asks getLogUris for content
 * URIs. getLogUris writes a system info file into a "log" folder under the cache dir, zips that
 * folder, and exposes both files through FileProvider under the given authority. The log directory
 * is passed through FileUtils.mkdir each time it is read.
 */
package app.velrania.teamlink.middleware.log

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment

import androidx.core.content.FileProvider

import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.middleware.util.LogUtils

import java.io.File
import java.io.IOException
import java.util.Locale

class FeedbackIntentProvider(
    private val context: Context,
    private val gitCommitSha: String
) {
    private val rootLogDir = context.cacheDir.toString()
    /**
     * This is recomputed on every read, so each zip targets the same file name in FileUtils' cache
     * directory.
     */
    private val zipFile: File
        get() = File(FileUtils.getCacheDir(context), ZIP_FILE_NAME)
    private val logDirectoryName: String
        get() = rootLogDir + File.separator + LOG_DIR + File.separator
    private val logDirectory: File
        get() = FileUtils.mkdir(logDirectoryName)

    fun buildSendEmailIntent(feedbackId: String,
                             authority: String,
                             msg: String,
                             attachLog: Boolean): Intent {
        // SEND_MULTIPLE is used because EXTRA_STREAM below carries a list of URIs rather than a
        // single one.
        val intent = if(attachLog) {
            Intent(Intent.ACTION_SEND_MULTIPLE)
        }
        else {
            Intent(Intent.ACTION_SEND)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            String.format(Locale.US, "Feedback (%s)", feedbackId)
        )
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        intent.putExtra(Intent.EXTRA_TEXT, msg)
        intent.type = "message/rfc822"

        if (attachLog) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getLogUris(authority))
        }
        // Lets the receiving mail app read the FileProvider URIs; the flag is added even when
        // nothing is attached.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    private fun getLogUris(authority: String): ArrayList<Uri> {
        val uriList = ArrayList<Uri>()

        // Both attachments depend on this call. If no system info file comes back, no zip is made
        // and the returned list is empty. Otherwise the zip URI goes first and the system info URI
        // second.
        val systemInfoLog: File? = generateSystemInfoLog()
        if (systemInfoLog != null) {
            val logUri = generateZippedLogs(authority)
            logUri?.let { uriList.add(it) }

            val systemInfoLogUri = createExternalAttachment(
                systemInfoLog,
                authority
            )
            if (systemInfoLogUri != null) {
                uriList.add(systemInfoLogUri)
            }
        }
        return uriList
    }

    private fun generateSystemInfoLog(): File? {
        return LogUtils.generateSysInfoFile(
            logDirectory,
            gitCommitSha,
            context
        )
    }

    private fun createExternalAttachment(sourceFile: File, authority: String): Uri? {
        val cacheDir = FileUtils.getCacheDir(context)
        var res: Uri? = null
        if (!sourceFile.exists()) {
            CLog.d("$TAG source file doesn't exist: " + sourceFile.absolutePath)
        } else if (sourceFile.absolutePath.contains(cacheDir.toString())) {
            res = FileProvider.getUriForFile(context, authority, sourceFile)
        } else if (Environment.getExternalStorageState()
            == Environment.MEDIA_MOUNTED
        ) {
            // Files found elsewhere are copied into the cache directory under their own name so
            // FileProvider can serve the copy. On IOException the result stays null and that
            // attachment is left out.
            val destFile = File(cacheDir, sourceFile.name)
            try {
                FileUtils.copyFile(sourceFile, destFile)
                res = FileProvider.getUriForFile(context, authority, destFile)
            } catch (ex: IOException) {
                CLog.e(
                    "$TAG Error copying from " + sourceFile.absolutePath + " to " + destFile.absolutePath)
            }
        } else {
            CLog.e("$TAG No external storage available! Unable to create attachment for " + sourceFile.absolutePath)
        }
        return res
    }


    private fun generateZippedLogs(authority: String): Uri? {
        val out = zipFile
        // Zips the whole log directory into zipFile. Unlike createExternalAttachment, it makes no
        // existence or copy check before building the URI.
        FileUtils.zipDirectory(logDirectory, out)
        return FileProvider.getUriForFile(context, authority, out)
    }

    companion object {
        private val TAG = "FeedbackIntentProvider"
        private const val LOG_DIR = "log"
        private const val ZIP_FILE_NAME = "teamlink-logs.zip"
    }
}
