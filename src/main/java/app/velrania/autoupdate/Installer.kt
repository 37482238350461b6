/*
 * Starts installing a downloaded APK, or first sends the user to grant this app permission to
 * install packages. On Oreo and later, when canRequestPackageInstalls() is false, it shows a
 * non-cancelable dialog whose settings button opens the unknown-app-sources screen for this
 * package through startActivityForResult with INSTALL_UNKNOWN_APP_CODE, then returns without
 * installing. Otherwise it fires an ACTION_VIEW intent for the file with the package-archive MIME
 * type and, when force is set, ends the process right after.
 */
package app.velrania.autoupdate

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import java.io.File

class Installer(
    private val context: Context,
    private val force: Boolean,
    private val file: File
){
    companion object {

        /**
         * Request code under which the settings screen result returns to the host Activity.
         */
        const val INSTALL_UNKNOWN_APP_CODE = 1
    }

    fun install() {
        val has26 = Utils.hasOreo()
        // Before Oreo there is no per-app install permission to check, so older devices go
        // straight to the install intent.
        if (has26 && !context.packageManager.canRequestPackageInstalls()) {
            val builder = AlertDialog.Builder(context)
            val dialog = builder.create()
            dialog.run {
                setTitle(context.getString(R.string.prompt_unknown_source_title))
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                // Sizes are dp times density, e.g. 250 dp at density 3.0 caps the text at 750 px.
                val scale = context.resources.displayMetrics.density
                val textView = TextView(context)
                textView.run {
                    movementMethod = ScrollingMovementMethod()
                    isVerticalScrollBarEnabled = true
                    textSize = 14f
                    maxHeight = (250 * scale).toInt()
                    text = context.getString(R.string.prompt_unknown_sources_content)
                }
                setView(
                    textView, (25 * scale).toInt(), (15 * scale).toInt(),
                    (25 * scale).toInt(), 0
                )
                // The handler casts context to Activity, so this path needs an Activity context.
                setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.prompt_settings)) { _, _ ->
                    val intent =
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                            data = Uri.parse("package:${context.packageName}")
                        }
                    (context as Activity).startActivityForResult(
                        intent, INSTALL_UNKNOWN_APP_CODE
                    )
                }
                setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.prompt_cancel)) { _, _ ->
                    CLog.i("UX: User cancels install unknown app")
                }
            }
            dialog.show()
            return
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            if (Utils.hasNougat()) {
                // From Nougat a file URI cannot be handed to another app, so the file is exposed
                // through the FileProvider under packageName + ".fileprovider" with read
                // permission granted.
                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                setDataAndType(uri, "application/vnd.android.package-archive")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            }
            // NEW_TASK lets the intent start even from a non-Activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        if (force) {
            // Ends the process right after handing off, so the old version is not left running
            // behind the installer.
            System.exit(0)
        }
    }

}
