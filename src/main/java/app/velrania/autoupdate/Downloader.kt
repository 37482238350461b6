/*
 * Fetches the update package named by latestInfo into the external cache dir and hands the
 * finished file to onDownloaded, reporting each stopping point through onFailure with a Failure
 * code. download() runs its whole sequence inside the block given to NetworkIOThreadExecutor: path
 * checks, reuse of an already verified apk, an HTTP request, a disk-space check, an optional
 * ranged resume, a buffered copy into the temp file, then an MD5 check and a rename to the .apk
 * name. tempBytes, totalBytes and loadedBytes are shared between download(), copy() and the
 * LoadingRandomAccessFile writer to compute percent progress. The progress dialog is created,
 * updated and dismissed only through postOrRun.
 */
package app.velrania.autoupdate

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import app.velrania.autoupdate.model.Failure
import app.velrania.autoupdate.model.LatestInfo
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

/**
 * download APK file
 *
 * Has network, has enough space(download size < free space)
 */
class Downloader(
    private val context: Context,
    private val latestInfo: LatestInfo,
    private val networkManager: NetworkManager,
    private val onDownloaded: (file: File) -> Unit,
    private val onFailure: (Failure) -> Unit
) {

    companion object {
        /**
         * Size in bytes of both the read buffer and the BufferedInputStream buffer: 1024 * 100 =
         * 102400.
         */
        private const val BUFFER_SIZE = 1024 * 100
        /**
         * Longest allowed gap, in milliseconds, between two successive buffer reads in copy()
         * before it throws a timeout Failure.
         */
        private const val TIME_OUT = 30000

    }

    /**
     * Bound to the main looper so postOrRun can hand dialog work to the UI thread from the
     * download block.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var connection: HttpURLConnection? = null

    /**
     * Set by cancel() from any thread and polled by copy() on each loop pass, so cancelling takes
     * effect at the next buffer boundary.
     */
    private val cancelled = AtomicBoolean()

    /**
     * Partial download target, named by the version name with no extension; it becomes the apk
     * only after its MD5 matches.
     */
    private val temp = File(context.externalCacheDir, latestInfo.versionName)

    private val apk = File(context.externalCacheDir, "${latestInfo.versionName}.apk")

    /**
     * Length of the partial file left by an earlier run, the offset a resume request starts at;
     * reset to 0 when the server ignores the range.
     */
    private var tempBytes = 0L

    /**
     * Content length from the first response; HttpURLConnection reports -1 when the length is
     * unknown.
     */
    private var totalBytes = 0L

    /**
     * Bytes written in this run only, increased by LoadingRandomAccessFile; progress adds it to
     * tempBytes.
     */
    private var loadedBytes = 0L

    private var dialog: ProgressDialog? = null



    /**
     * Captured once at construction; later changes to the temp file are not seen except where
     * download() resets it to 0.
     */
    init {
        if (temp.exists())
            tempBytes = temp.length()
    }


    /**
     * Free bytes on the cache volume as block size times available blocks, e.g. 4096 * 250000 =
     * 1024000000; a RuntimeException from StatFs yields 0, so any positive need then fails the
     * space check.
     */
    private fun getAvailableStorage(): Long {
        // available space
        var available = 0L
        try {
            val stat = StatFs(context.externalCacheDir.toString())
            // block count
            val count = stat.availableBlocksLong
            // block size
            val size = stat.blockSizeLong
            available = size * count
        } catch (ignored: RuntimeException) {
        }
        return available
    }

    fun cancel() = cancelled.set(true)

    fun isCancelled(): Boolean = cancelled.get()

    fun download() {
        NetworkIOThreadExecutor.execute {
            try {
                // Both target paths must sit directly in the external cache dir; a version name
                // that resolves elsewhere is rejected before anything is read or written.
                if (!isInCacheDir(temp) || !isInCacheDir(apk)) {
                    onFailure(Failure(Failure.DOWNLOAD_NETWORK_IO, context))
                    return@execute
                }
                // A finished apk whose hash matches is delivered without network access; a
                // mismatching one is deleted by verify() and downloaded again.
                if (apk.exists() && verify(apk, latestInfo.md5)) {
                    CLog.i("Already download package: ${apk.name}")
                    onDownloaded(apk)
                    return@execute
                }
                CLog.i("Checking download package...")
                var connection = create(URL(latestInfo.packageUrl))
                this.connection = connection
                connection.connect()
                checkStatus(connection)
                CLog.i("Checking disk space...")
                totalBytes = connection.contentLength.toLong()
                // Only the missing bytes must fit: with 10,000,000 total and 4,000,000 already in
                // temp, 6,000,000 free bytes are required.
                if (totalBytes - tempBytes > getAvailableStorage()) {
                    onFailure(Failure(Failure.DOWNLOAD_DISK_NO_SPACE, context))
                    return@execute
                }
                // When temp already holds exactly totalBytes, the transfer is skipped and the file
                // goes straight to verification.
                if (tempBytes != totalBytes) {
                    CLog.i("Downloading package...")
                    if (tempBytes > 0) {
                        // resume the partial download from where the temp file ends
                        connection.disconnect()
                        // The first connection was already used to read the length, so a fresh one
                        // is opened to carry the Range header.
                        connection = create(connection.url)
                        this.connection = connection
                        connection.addRequestProperty("Range", "bytes=$tempBytes-")
                        connection.connect()
                        checkStatus(connection)
                        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            // server sent the whole file, so start the temp file over
                            temp.delete()
                            tempBytes = 0
                        }
                    }
                    // The dialog appears only for a real transfer, and one publishProgress call
                    // sets its start, e.g. 4,000,000 of 10,000,000 resumed shows 40.
                    showProgressDialog()
                    publishProgress()
                    val input = connection.inputStream
                    val output = LoadingRandomAccessFile(temp)
                    val downloadedBytes = copy(input, output)
                    if (isCancelled()) {
                        onFailure(Failure(Failure.DOWNLOAD_CANCELLED, context))
                        return@execute
                    }
                    // Bytes on disk must equal the announced length, unless the length was unknown
                    // (-1), in which case the MD5 check alone decides.
                    if (tempBytes + downloadedBytes != totalBytes
                        && totalBytes != -1L) {
                                onFailure(Failure(Failure.DOWNLOAD_INCOMPLETE, context))
                                return@execute
                    }
                }
                if (verify(temp, latestInfo.md5)) {
                    // renameTo returns false instead of throwing, so a failed move is reported as
                    // a disk IO failure.
                    if (temp.renameTo(apk)) {
                        CLog.i("Downloaded package")
                        onDownloaded(apk)
                    } else {
                        onFailure(Failure(Failure.DOWNLOAD_DISK_IO, context))
                    }
                } else {
                    onFailure(Failure(Failure.DOWNLOAD_VERIFY, context))
                }
            } catch (e: IOException) {
                e.printStackTrace()
                onFailure(Failure(Failure.DOWNLOAD_NETWORK_IO, context))
            } catch (failure: Failure) {
                // Failures thrown by checkStatus, checkNetwork and the copy timeout arrive here
                // with their own code.
                onFailure(failure)
            }
            finally {
                // Runs on every exit path, including the early returns inside try.
                dismissProgressDialog()
            }
        }
    }
    private fun isInCacheDir(file: File): Boolean {
        val base = (context.externalCacheDir ?: File("")).canonicalFile
        return file.canonicalFile.parentFile == base
    }

    private fun create(url: URL) = (url.openConnection() as HttpURLConnection).apply {
        setRequestProperty("Accept", "application/*")
        connectTimeout = 10000
    }

    private fun copy(input: InputStream, out: RandomAccessFile): Int {
        val buffer = ByteArray(BUFFER_SIZE)
        val bufferedInputStream = BufferedInputStream(input, BUFFER_SIZE)
        var downloadedBytes = 0
        try {
            var deadline = -1L
            // Seeking to the current length appends after the resumed bytes instead of overwriting
            // them.
            out.seek(out.length())
            while (!isCancelled()) {
                val n = bufferedInputStream.read(buffer, 0, BUFFER_SIZE)
                if (-1 == n) {
                    break
                }
                out.write(buffer, 0, n)
                downloadedBytes += n
                // Checked after each buffer, so losing connectivity mid-transfer throws
                // NETWORK_BLOCKED even when the read succeeded.
                checkNetwork()

                //for time out
                if (deadline == -1L) {
                    // deadline holds the time of the previous read: the first read only sets it,
                    // and a later read throws if more than TIME_OUT passed since then, e.g. reads
                    // at 0 ms and 31000 ms fail.
                    deadline = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - deadline > TIME_OUT) {
                    throw Failure(Failure.DOWNLOAD_NETWORK_TIMEOUT, context)
                } else {
                    deadline = System.currentTimeMillis()
                }
            }
        } finally {
            out.close()
            bufferedInputStream.close()
            input.close()
        }
        return downloadedBytes
    }

    private fun checkNetwork() {
        if (!networkManager.isConnected()) {
            throw Failure(Failure.DOWNLOAD_NETWORK_BLOCKED, context)
        }
    }

    private fun checkStatus(connection: HttpURLConnection) {
        // 200 and 206 both pass, so a resume answered with the full body is accepted here and
        // handled by the caller.
        when (connection.responseCode) {
            HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_PARTIAL -> {
            }
            else -> {
                throw Failure(Failure.DOWNLOAD_HTTP_STATUS, context)
            }
        }
    }

    /**
     * Compares hashes case-insensitively; an empty local hash returns false and keeps the file,
     * while a differing hash deletes it so the next run starts from scratch.
     */
    private fun verify(file: File, md5: String): Boolean {
        if (!file.exists()) return false

        val md5Local = Utils.md5(file)
        when {
            md5Local.isEmpty() -> {
                return false
            }
            md5.equals(md5Local, true) -> {
                return true
            }
            else -> {
                file.delete()
            }
        }
        return false
    }

    private fun showProgressDialog() {
        postOrRun {
            // Only a non-finishing Activity hosts the dialog; other contexts download with logging
            // but no visible progress.
            if (context is Activity && !context.isFinishing) {
                dialog =  ProgressDialog(context).apply {
                    setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    setMessage(context.getString(R.string.prompt_downloading))
                    isIndeterminate = false
                    setCancelable(false)
                    show()
                }
            }
        }
    }

    private fun dismissProgressDialog() {
        postOrRun {
            dialog?.dismiss()
        }
    }

    private fun publishProgress() {
        // Percent from resumed plus newly written bytes, e.g. (4,000,000 + 1,000,000) * 100 /
        // 10,000,000 = 50.
        val progress = ((tempBytes + loadedBytes) * 100 / totalBytes).toInt()
        CLog.i("Downloading package: $progress%%")

        postOrRun {
            dialog?.progress = progress
        }
    }

    /**
     * Runs at once on the main thread, otherwise queues on the main looper, where posted blocks
     * keep their order, so show, update and dismiss arrive in sequence.
     */
    private fun postOrRun(r: Runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            r.run()
        } else {
            handler.post(r)
        }
    }

    /**
     * Each write counts its bytes and republishes progress, so the dialog advances once per buffer
     * of up to BUFFER_SIZE bytes.
     */
    private inner class LoadingRandomAccessFile(file: File) : RandomAccessFile(file, "rw") {
        override fun write(buffer: ByteArray, offset: Int, count: Int) {
            super.write(buffer, offset, count)
            loadedBytes += count
            publishProgress()
        }
    }

}
