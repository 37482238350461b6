/*
 * Stateless helpers for the update code: an MD5 hex digest of a file, reading a stream into a
 * UTF-8 string, closing quietly, checking the external cache directory, checking SDK levels,
 * checking Play services and getting the current language tag. readString relies on close to
 * release both streams, and getLanguage relies on hasNougat to pick the locale API.
 */
package app.velrania.autoupdate

import android.content.Context
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest

internal object Utils {

    /**
     * 计算指定文件的md5
     */
    fun md5(file: File): String {
        val buf = ByteArray(1024)
        try {
            // Returns "" when the path is missing or is a directory, and also on any exception
            // below. Callers therefore cannot tell a failure apart from a non-matching digest.
            if (!file.isFile) {
                return ""
            }
            val md = MessageDigest.getInstance("MD5")
            val stream = FileInputStream(file)
            var len: Int
            while (stream.read(buf, 0, 1024).also { len = it } != -1) {
                md.update(buf, 0, len)
            }
            stream.close()

            // Signum 1 keeps the digest positive. The %032x format pads it back to 32 hex digits,
            // because BigInteger drops leading zeros: a digest starting with byte 0x0f prints as
            // "0f…", not "f…".
            val bigInt = BigInteger(1, md.digest())
            return String.format("%1\$032x", bigInt)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun ensureExternalCacheDir(context: Context): Boolean {
        var dir: File? = context.externalCacheDir
        if (dir == null) {
            // When there is no external cache directory, the fallback is a "cache" folder next to
            // the app's external files directory.
            dir = context.getExternalFilesDir("")
            if (dir != null) {
                dir = File(dir.parentFile, "cache")
            }
        }

        dir?.mkdirs()

        // Returns true whenever a path was found, even if mkdirs created nothing or the folder
        // already existed.
        return dir != null
    }

    @Throws(IOException::class)
    fun readString(input: InputStream): String {
        // The stream is read in 4096-byte chunks. The finally block closes both streams even when
        // a read throws, and the IOException still propagates. toString still works after closing,
        // because closing a ByteArrayOutputStream has no effect.
        return ByteArrayOutputStream().use {
            try {
                val buffer = ByteArray(4096)
                var bytesReads: Int
                while (-1 != input.read(buffer).also { bytesReads = it }) {
                    it.write(buffer, 0, bytesReads)
                }
                it.flush()
            } finally {
                close(input)
                close(it)
            }

            it.toString("UTF-8")
        }
    }

    /**
     * A null argument does nothing, and any IOException from close is swallowed.
     */
    fun close(instance: Closeable?) {
        if (null != instance) {
            try {
                instance.close()
            } catch (e: IOException) {
                // Ignore
            }
        }
    }

    fun hasNougat(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    fun hasOreo(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    fun hasGoogleService(context: Context): Boolean {
        val api = GoogleApiAvailability.getInstance()
        // Only SUCCESS counts as available. Missing, disabled or out-of-date services all give
        // false.
        return api.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    fun getLanguage(context: Context): String {
        // From Nougat on, the first entry of the locale list is used. Older releases have only the
        // single locale field. The tag looks like "en-US".
        val locale = if (hasNougat()) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
        return locale.toLanguageTag()
    }
}
