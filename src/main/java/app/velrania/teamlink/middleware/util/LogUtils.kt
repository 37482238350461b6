/*
 * Builds a plain-text diagnostics report, sysinfo.txt, inside a given log directory.
 * generateSysInfoFile opens the file for overwrite and passes one PrintWriter through four section
 * writers in a fixed order: application, system, permissions, then the stack of every live thread.
 * Each section prints a heading, an underline and aligned "label : value" lines, then a blank
 * line. The private helpers query Android system services, the package manager and the filesystem,
 * and most of them return a descriptive fallback string instead of throwing, so many failures
 * appear as text in the report.
 */
package app.velrania.teamlink.middleware.util

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.content.ContextCompat
import app.velrania.teamlink.middleware.log.CLog
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object LogUtils {

    /**
     * Bytes per megabyte as a Float (1,048,576), used to scale byte totals in getAppStorageInfo.
     */
    private const val ONE_MEGABYTE = (1024 * 1024).toFloat()
    private const val APP_INFO_FILE_NAME = "sysinfo.txt"

    /**
     * Returns the report file under logLocation; passing false to FileOutputStream truncates any
     * earlier report. Only FileNotFoundException is caught here and logged.
     */
    fun generateSysInfoFile(
        logLocation: File,
        gitCommitSha: String,
        context: Context
    ): File? {
        var fElement: File? = null
        try {
            val fPath = logLocation.toString() + File.separator + APP_INFO_FILE_NAME
            fElement = File(fPath)
            val f = FileOutputStream(fElement, false)
            val p = PrintWriter(f)
            generateAppInfo(p, logLocation, gitCommitSha, context)
            generateSystemInfo(p, context)
            generatePermissionsInfo(p, context)
            generateThreadDump(p)
            // PrintWriter built on an OutputStream buffers its output, so close() is what flushes
            // the report to disk.
            p.close()

        } catch (e: FileNotFoundException) {
            CLog.e("Error writing to $APP_INFO_FILE_NAME")
        }

        return fElement
    }

    /**
     * getPackageInfo is the only call here that throws NameNotFoundException, and it runs before
     * anything is printed, so on that failure the whole application section is left out and the
     * report goes on with the system section.
     */
    private fun generateAppInfo(p: PrintWriter, logLocation: File, gitCommitSha: String, context: Context) {
        try {
            val packageName = context.packageName
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            val processName = packageInfo.applicationInfo?.processName ?: "0"
            // This pid also feeds getProcessMemoryInfo below; when no running process has this
            // name it is 0, and the memory line then reads "invalid process ID specified (0)".
            val pid = getAppProcessId(context, processName)
            val df = SystemUtils.buildIso8601Format()

            p.println("Application Information:")
            p.println("------------------------")
            p.println("Package name    : $packageName")
            p.println("Process name    : " + packageInfo.applicationInfo?.processName)
            p.println("Process ID      : $pid")
            p.println("Version         : " + packageInfo.versionName)

            p.println("Commit tag      : $gitCommitSha")
            p.println("Installed       : " + df.format(packageInfo.firstInstallTime))
            p.println("Last update     : " + df.format(packageInfo.lastUpdateTime))
            p.println("Log location    : $logLocation")
            p.println("Memory usage    : " + getProcessMemoryInfo(context, pid))
            p.println("Disk usage      : " + getAppStorageInfo(context))
            p.println("")

        } catch (e: PackageManager.NameNotFoundException) {
            CLog.e("Error getting package info.")
        }

    }

    private fun generateSystemInfo(p: PrintWriter, context: Context) {
        p.println("System Information:")
        p.println("-------------------")
        p.println("Android version    : " + Build.VERSION.RELEASE)
        p.println("Android build      : " + Build.DISPLAY)
        p.println("Android SDK version: " + Build.VERSION.SDK_INT)
        p.println("Manufacturer       : " + Build.MANUFACTURER)
        p.println("Device model       : " + Build.MODEL)
        p.println("Device time        : " + getDeviceTimeInfo())
        p.println("Device timezone    : " + TimeZone.getDefault().getDisplayName(Locale.US))
        p.println("CPU instruction set: " + Build.SUPPORTED_ABIS.joinToString(", "))
        p.println("Number of cores    : " + Runtime.getRuntime().availableProcessors())
        p.println("Is rooted          : ".plus(if (isRooted()) "Yes" else "No"))
        p.println("Has lockscreen     : ".plus(if (hasLockScreen(context)) "Yes" else "No"))
        // isDeviceSecure is an API 23 KeyguardManager method, so both secure-state lines sit
        // behind this version check; hasLockScreen uses the same split.
        if (SystemUtils.hasMarshmallow()) {
            p.println("isSecureDevice     : ".plus(if (isDeviceSecure(context)) "Yes" else "No"))
            p.println("isKeyguardSecure   : ".plus(if (isKeyguardSecure(context)) "Yes" else "No"))
        }
        p.println("Network status     : " + getNetworkStatus(context))
        p.println("")
    }

    private fun generatePermissionsInfo(p: PrintWriter, context: Context) {
        p.println("Permissions:")
        p.println("------------")
        printPermission(p, context, android.Manifest.permission.RECORD_AUDIO)
        printPermission(p, context, android.Manifest.permission.CAMERA)
        printPermission(p, context, android.Manifest.permission.INTERNET)
        printPermission(p, context, android.Manifest.permission.ACCESS_NETWORK_STATE)
        printPermission(p, context, android.Manifest.permission.ACCESS_WIFI_STATE)
        printPermission(p, context, android.Manifest.permission.BLUETOOTH)
        printPermission(p, context, android.Manifest.permission.VIBRATE)
        printPermission(p, context, android.Manifest.permission.WAKE_LOCK)
        printPermission(p, context, android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
        printPermission(p, context, android.Manifest.permission.BATTERY_STATS)
        p.println("")
    }

    private fun printPermission(printWriter: PrintWriter, context: Context, permission: String) {
        val status = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        // %-45s left-aligns the permission name in a 45-character column;
        // android.permission.CAMERA (25 characters) is followed by 20 spaces, then ": true" or ":
        // false".
        val line = String.format(Locale.US, "%-45s: %s", permission, status)
        printWriter.println(line)
    }

    /**
     * Writes a thread dump: for each thread a line "Id: <id>, <thread> <state>" followed by its stack trace.
     */
    private fun generateThreadDump(p: PrintWriter) {
        // getAllStackTraces takes one snapshot of the live threads, but the stack printed below is
        // read again from each Thread, so it can differ from that snapshot.
        val threads = Thread.getAllStackTraces().keys

        p.println("Thread dump:")
        p.println("------------")

        for (thread in threads) {
            // The try is per thread, so a failure on one thread writes "Call stack missing" in its
            // place and the loop continues with the rest.
            try {
                val threadInfo = String.format(
                    Locale.US, "Id: %d, %s %s",
                    thread.id, thread.toString(), thread.state.toString()
                )
                p.println(threadInfo)
                for (e in thread.stackTrace) {
                    p.println(e.toString())
                }
                p.println("")
            } catch (throwable: Throwable) {
                CLog.w("Failed including stacktrace in feedback because of " + throwable.localizedMessage)
                p.println("Call stack missing")
            }

        }
        p.println("")
    }

    private fun getDeviceTimeInfo(): String {
        val df = SystemUtils.buildIso8601Format()
        return df.format(Date())
    }

    /**
     * Yields "connected (TYPE)", "no connection" or a failure message; when hasNougat is true
     * NetworkCapabilities is used, otherwise the older NetworkInfo API.
     */
    private fun getNetworkStatus(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        if (SystemUtils.hasNougat()) {
            val activeNetwork = connectivityManager.activeNetwork
            // getNetworkCapabilities returns null for a null or unknown network, which ends the
            // method with the failure text.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                ?: return "failed getting active network information"

            // Transports are tested in this order and the first match wins, so a Wi-Fi network
            // that also carries a VPN reports WIFI; a transport outside these five leaves the
            // string empty and gives "no connection".
            val activeNetworkInfo = if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                "WIFI"
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                "ETHERNET"
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                "CELLULAR"
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                "BLUETOOTH"
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                "VPN"
            } else ""


            return if (activeNetworkInfo.isNotEmpty()) {
               "connected ($activeNetworkInfo)"
            } else
                "no connection"

        } else {
            val activeNetwork = connectivityManager.activeNetworkInfo
            // Both branches inside let return, so the elvis return is reached only when
            // activeNetworkInfo is null.
            activeNetwork?.let {
                return if (activeNetwork.isConnectedOrConnecting) {
                    "connected (" + it.typeName + ")"
                } else {
                    "no connection (state=" + it.detailedState + ")"
                }
            } ?: return "failed getting active network information"
        }
    }

    /**
     * Returns true at the first check that hits: a build tagged test-keys, any listed su path
     * existing, or "which su" printing at least one line. Errors in the path probe are logged and
     * skipped, and any Throwable while running the command sets the result to false.
     */
    private fun isRooted(): Boolean {
        var isRooted: Boolean
        if (Build.TAGS == null || !Build.TAGS.contains("test-keys")) {
            try {
                val binaryLocations = arrayOf(
                    "/system/app/Superuser.apk",
                    "/sbin/su",
                    "/system/bin/su",
                    "/system/xbin/su",
                    "/data/local/xbin/su",
                    "/data/local/bin/su",
                    "/system/sd/xbin/su",
                    "/system/bin/failsafe/su",
                    "/data/local/su",
                    "/su/bin/su"
                )
                for (path in binaryLocations) {
                    if (File(path).exists()) {
                        return true
                    }
                }
            } catch (e: Exception) {
                e.message?.let { CLog.v(it) }
            }

            var process: Process? = null
            try {
                process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                val `in` = BufferedReader(InputStreamReader(process!!.inputStream))
                isRooted = `in`.readLine() != null
            } catch (t: Throwable) {
                isRooted = false
            } finally {
                // destroy() in finally ends the child process whether or not reading its output
                // succeeded.
                process?.destroy()
            }

        } else {
            isRooted = true
        }

        return isRooted
    }

    private fun isDeviceSecure(context: Context): Boolean {
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isDeviceSecure
    }

    private fun isKeyguardSecure(context: Context): Boolean {
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isKeyguardSecure
    }

    private fun hasLockScreen(context: Context): Boolean {
        return if (SystemUtils.hasMarshmallow()) {
            isDeviceSecure(context)
        } else {
            isKeyguardSecure(context)
        }

    }

    /**
     * Returns the pid of the first running app process whose name matches, or 0 when none does.
     */
    private fun getAppProcessId(context: Context, processName: String): Int {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        for (process in activityManager.runningAppProcesses) {
            if (process.processName == processName) return process.pid
        }

        return 0
    }

    private fun getProcessMemoryInfo(context: Context, processId: Int): String {
        var memoryInfo = "error retrieving memory information"
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only a positive pid is queried, and a result array whose size is not exactly one leaves
        // the default error text.
        if (processId > 0) {
            val resultArrays = activityManager.getProcessMemoryInfo(intArrayOf(processId))
            if (resultArrays != null && resultArrays.size == 1) {
                // Values are in kB as returned; "#,###.##" adds grouping, so a totalPss of 123456
                // prints as "total PSS = 123,456 kB" in a locale that groups with commas.
                memoryInfo =
                        "total PSS = " + DecimalFormat("#,###.##").format(resultArrays[0].totalPss.toLong()) +
                                " kB, "
                memoryInfo += "total shared dirty = " + DecimalFormat("#,###.##").format(resultArrays[0].totalSharedDirty.toLong()) +
                        " kB, "
                memoryInfo += "total private dirty = " + DecimalFormat("#,###.##").format(resultArrays[0].totalPrivateDirty.toLong()) +
                        " kB"
            }
        } else {
            memoryInfo = "invalid process ID specified ($processId)"
        }
        return memoryInfo
    }

    /**
     * Measures the parent directories of filesDir and of the external files directory, counting a
     * missing one as 0; 1,572,864 bytes divided by ONE_MEGABYTE gives 1.5, printed as "1.5".
     */
    private fun getAppStorageInfo(context: Context): String {
        val internalSize =
            context.filesDir.parentFile?.let { getFolderSize(it) }?.toFloat() ?: 0.0f
        val externalSize =
            context.getExternalFilesDir(null)?.parentFile?.let { getFolderSize(it) }?.toFloat() ?: 0.0f
        val internalStorage = DecimalFormat("#,###.##").format(internalSize / ONE_MEGABYTE.toDouble())
        val externalStorage = DecimalFormat("#,###.##").format(externalSize / ONE_MEGABYTE.toDouble())
        return "internal = $internalStorage MB, external = $externalStorage MB"
    }

    /**
     * Sums file lengths, recursing into subdirectories; a non-directory argument, an empty
     * directory or a null listFiles result adds 0.
     */
    private fun getFolderSize(directory: File): Long {
        var length:Long = 0
        if (directory.isDirectory) {
            val files = directory.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (file in files)
                    length += if (file.isFile)
                        file.length()
                    else
                        getFolderSize(file)
            }
        }
        return length
    }

}
