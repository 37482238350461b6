/*
 * Shows an update prompt built from a LatestInfo and a ReleaseNotes: a custom title with the
 * version name and a close icon, a scrollable bulleted list of notes, and one positive button. The
 * caller supplies two callbacks, and the button runs only one of them, chosen by whether Google
 * Play services are available on the device. The dialog cannot be cancelled by back press or an
 * outside touch, so the close icon and the button are the only ways out. The close icon either
 * ends the process or just dismisses the dialog, depending on the force rules.
 */
package app.velrania.autoupdate

import android.app.Activity
import android.content.Context
import android.text.format.Formatter
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.velrania.autoupdate.model.LatestInfo
import app.velrania.autoupdate.model.ReleaseNotes

internal class Prompter(private val context: Context,
                        private val versionCode: Int,
                        private val latestInfo: LatestInfo,
                        private val releaseNotes: ReleaseNotes,
                        private val viewInStore: () -> Unit,
                        private val openDownloadLink: () -> Unit
) {

    fun prompt() {
        // A finishing Activity can no longer host a new window, so no dialog is shown in that
        // case.
        if (context is Activity && context.isFinishing) {
            return
        }

        val builder = AlertDialog.Builder(context)
        // The dialog is created before any listener is attached, so the close-icon and button
        // lambdas can capture it and dismiss it.
        val dialog = builder.create()

        // Build Title
        val titleView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_title, null)
        titleView.findViewById<TextView>(R.id.title).text = context.getString(R.string.prompt_title, latestInfo.versionName)
        titleView.findViewById<ImageView>(R.id.close).setOnClickListener{
            CLog.i("UX: User clicks close icon")

            // This is a forced update when the server flags it, or when the installed code is at
            // or below forceVersionCode. For example, installed 5 with forceVersionCode 5 exits
            // the process, while installed 6 only dismisses.
            if (latestInfo.force || versionCode <= latestInfo.forceVersionCode) {
                System.exit(0)
            } else {
                dialog.dismiss()
            }
        }
        dialog.setCustomTitle(titleView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // Build message
        val density = context.resources.displayMetrics.density
        val contextTextView = TextView(context)
        contextTextView.movementMethod = ScrollingMovementMethod()
        contextTextView.isVerticalScrollBarEnabled = true
        contextTextView.textSize = 14f
        // The height is capped at 250dp, converted to pixels with the density. Longer notes scroll
        // inside the text view through the movement method set above.
        contextTextView.maxHeight = (250 * density).toInt()
        contextTextView.setTextColor(ContextCompat.getColor(context, R.color.black_87))
        val sb = StringBuilder()
        for (line in releaseNotes.contents) {
            // Each note becomes its own "- " bullet line. With empty contents the text is empty.
            sb.append("- $line\n")
        }

        // This removes the trailing newline left by the last bullet, along with any other leading
        // or trailing control or space characters.
        val trimmed = sb.toString().trim { it <= ' ' }
        contextTextView.text = trimmed

        val infoDialogView = LayoutInflater.from(context).inflate(R.layout.layout_new_info, null)
        infoDialogView.findViewById<LinearLayout>(R.id.info_container).addView(contextTextView)

        // The padding is 25dp left and right, 15dp on top and none at the bottom, each converted
        // to pixels.
        dialog.setView(infoDialogView, (25 * density).toInt(), (15 * density).toInt(), (25 * density).toInt(), 0)

        // Determine which button to display
        val hasGoogleService = Utils.hasGoogleService(context)
        val sizeText = Formatter.formatShortFileSize(context, latestInfo.size)
        // The store button shows the formatted download size. The direct-download button has no
        // size text.
        if (hasGoogleService) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.prompt_update, sizeText)) { _, _ ->
                viewInStore()
                dialog.dismiss()
            }
        } else {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.prompt_download)) { _, _ ->
                openDownloadLink()
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
