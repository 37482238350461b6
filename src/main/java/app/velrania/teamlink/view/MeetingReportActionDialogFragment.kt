/*
 * Shows a dialog with share and delete actions for one meeting report held in the fragment
 * arguments. Share sends the report's file through an ACTION_SEND intent with a FileProvider
 * content URI. A type 2 report is read from the NoteManager notes directory; any other type is
 * read through htmlFilePath. Delete dismisses this dialog and opens a confirmation AlertDialog,
 * whose positive button removes the files directly and the database row on the AppExecutors disk
 * executor. Each tapped action posts an AnalyticsEvent on the default EventBus.
 */
package app.velrania.teamlink.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.velrania.teamlink.databinding.DialogReportBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.DeleteMeetingReportEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.model.MeetingReport
import app.velrania.teamlink.middleware.model.Note
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.pwa.NoteManager
import app.velrania.teamlink.util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class MeetingReportActionDialogFragment() : Hilt_MeetingReportActionDialogFragment() {

    constructor(meetingReport: MeetingReport) : this() {
        arguments = bundleOf("EXTRA_MEETING_REPORT" to meetingReport)
    }

    /**
     * Kept in the arguments, so a fragment the system recreates still has its report.
     */
    val meetingReport get() = requireArguments().getSerializable("EXTRA_MEETING_REPORT") as MeetingReport

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws a NullPointerException if
     * read outside that window.
     */
    private var _binding: DialogReportBinding? = null

    private val binding get() = _binding!!

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var databaseDelegate: DatabaseDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding =
            DialogReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewShare.setOnClickListener {
            // dismiss() only queues the removal, so requireContext() still returns the context
            // later in this callback.
            dismiss()
            val intent =
                Intent(Intent.ACTION_SEND)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.shareMeetingReport))
            intent.type = "message/rfc822"
            // Type 2 maps to fileName inside the notes directory; any other type uses
            // htmlFilePath, which may be null.
            val file = when(meetingReport.type) {
                2 -> File(NoteManager(requireContext()).notesDirectory, meetingReport.fileName)
                else -> meetingReport.htmlFilePath?.let { File(it) }
            }
            // With no file, the dialog is already gone, yet nothing is shared and no analytics
            // event is posted.
            if (file == null) {
                return@setOnClickListener
            }
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    requireContext(),
                    "app.velrania.teamlink.fileprovider",
                    file
                )
            )
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            startActivity(intent)
            EventBus.getDefault().post(AnalyticsEvent("Reports", "ShareReports"))
        }

        binding.viewDelete.setOnClickListener {
            dismiss()
            // Kept for the confirm button, which fires after this fragment is detached
            val context = requireContext()
            val tip = when(meetingReport.type) {
                2 -> app.velrania.teamlink.R.string.tipDeleteNote
                else -> R.string.tipDeleteMeetingReport
            }
            AlertDialog.Builder(context).setCancelable(false)
                .setMessage(tip)
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .setPositiveButton(app.velrania.teamlink.R.string.delete) { _, _ ->
                    when(meetingReport.type) {
                        2 -> {
                            // Rebuilt from the report's fields, with a null roomName turned into
                            // an empty string, so one Note gives both the file name and the
                            // deleteNotes argument.
                            val note = Note(
                                meetingReport.roomName ?: "",
                                meetingReport.fileName,
                                meetingReport.createTime
                            )
                            // The file is removed on the main thread and its boolean result is
                            // ignored; only the database call goes to the disk executor.
                            File(NoteManager(context).notesDirectory, note.filename).delete()
                            appExecutors.diskIO().execute {
                                databaseDelegate.dao.deleteNotes(note)
                            }
                        }
                        else -> {
                            // Null or empty paths are skipped, and each file is deleted on its
                            // own, so a failed delete of one does not stop the other.
                            if (!(meetingReport.jsonFilePath.isNullOrEmpty())) {
                                meetingReport.jsonFilePath?.let { File(it) }?.delete()
                            }
                            if (!(meetingReport.htmlFilePath.isNullOrEmpty())) {
                                meetingReport.htmlFilePath?.let { File(it) }?.delete()
                            }
                            appExecutors.diskIO().execute {
                                databaseDelegate.dao.deleteMeetingReport(meetingReport)
                            }
                            // Only a nonzero id posts the event; a report with id 0 still has its
                            // files deleted and its row delete queued, but no
                            // DeleteMeetingReportEvent.
                            if (meetingReport.id != 0L) {
                                EventBus.getDefault().post(DeleteMeetingReportEvent(meetingReport.id))
                            }
                        }
                    }
                }.create().show()
            // Posted when the delete item is tapped, whatever the user then answers in the
            // confirmation dialog.
            EventBus.getDefault().post(AnalyticsEvent("Reports", "DeleteReports"))
        }

    }

    override fun onStart() {
        super.onStart()
        // Done after super.onStart, when the dialog window exists. The width is the screen width
        // minus dpToPxInt for 40, so if that returns 110 on a 1080-pixel screen, the dialog is 970
        // pixels wide.
        dialog?.window?.setLayout(
            ViewUtils.getScreenWidth(requireContext()) - ViewUtils.dpToPxInt(
                requireContext(), 40f),
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("BottomSheetDialogFragmentShowProxy")
    override fun show(manager: FragmentManager, tag: String?) {
        // Queues removal of this fragment ahead of the add transaction that super.show commits, so
        // the manager runs them in that order.
        manager.beginTransaction().remove(this).commit()
        super.show(manager, tag)
    }
}
