/*
 * Shows a dialog with share and delete actions for one Note kept in the fragment arguments; its
 * file is the note's filename inside the NoteManager notes directory. Share sends that file as an
 * EXTRA_STREAM content URI from FileProvider. Delete dismisses this dialog and, after
 * confirmation, removes the file on the calling thread and the database row on the disk executor.
 * Each tapped action posts an AnalyticsEvent on the default EventBus.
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
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.DialogNoteBinding
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.model.Note
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.pwa.NoteManager
import app.velrania.teamlink.util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class NoteActionDialogFragment() : Hilt_NoteActionDialogFragment() {

    constructor(note: Note) : this() {
        arguments = bundleOf("EXTRA_NOTE" to note)
    }

    /**
     * Kept in the arguments, so a fragment the system recreates still has its note.
     */
    val note get() = requireArguments().getSerializable("EXTRA_NOTE") as Note

    /**
     * Non-null only from onCreateView to onDestroyView; binding throws outside that window.
     */
    private var _binding: DialogNoteBinding? = null

    private val binding get() = _binding!!

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var databaseDelegate: DatabaseDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding =
            DialogNoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewShare.setOnClickListener {
            // The context is still reachable after dismiss() in this callback, since the dismissal
            // is only queued.
            dismiss()
            val intent =
                Intent(Intent.ACTION_SEND)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.shareMeetingNote))
            intent.type = "message/rfc822"
            // The path is always built from filename, so there is no null case here as there is in
            // the report dialog.
            val file = File(NoteManager(requireContext()).notesDirectory, note.filename)
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    requireContext(),
                    "app.velrania.teamlink.fileprovider",
                    file
                )
            )
            // Grants the receiving app read permission on the EXTRA_STREAM URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            startActivity(intent)
            EventBus.getDefault().post(AnalyticsEvent("Notes", "ShareNotes"))
        }

        binding.viewDelete.setOnClickListener {
            dismiss()
            // Kept for the confirm button, which fires after this fragment is detached
            val context = requireContext()
            AlertDialog.Builder(context).setCancelable(false)
                .setMessage(R.string.tipDeleteNote)
                .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { _, _ -> }
                .setPositiveButton(R.string.delete) { _, _ ->
                    File(
                        NoteManager(context).notesDirectory,
                        note.filename
                    ).delete()
                    appExecutors.diskIO().execute {
                        databaseDelegate.dao.deleteNotes(note)
                    }
                }.create().show()
            // Posted on tapping delete, whether or not the user confirms.
            EventBus.getDefault().post(AnalyticsEvent("Notes", "DeleteNotes"))
        }

    }

    override fun onStart() {
        super.onStart()
        // Screen width minus dpToPxInt for 40; for example, 1080 minus 110 gives 970 pixels, and
        // the height wraps the content.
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
        // Removal is queued before the add that super.show commits, so the manager runs them in
        // that order.
        manager.beginTransaction().remove(this).commit()
        super.show(manager, tag)
    }
}
