/*
 * Pairs an AlertDialog with the participant it concerns, so a participant-left event dismisses it
 * only when the ids match and it is showing.
 */
package app.velrania.teamlink.view.usercontrol

import android.app.AlertDialog

class ParticipantAlertDialog @JvmOverloads constructor(
    val alertDialog: AlertDialog,
    var participantId: String = ""
) {
    fun onParticipantLeft(id: String) {
        if (currentDialogIsShow(id)) {
            alertDialog.dismiss()
        }
    }

    private fun currentDialogIsShow(id: String) = participantId == id && alertDialog.isShowing

    fun isShowing(): Boolean {
        return alertDialog.isShowing
    }

    fun dismiss() {
        alertDialog.dismiss()
    }
}
