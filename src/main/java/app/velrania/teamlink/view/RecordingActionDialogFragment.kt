/*
 * Bottom sheet that offers to share or delete one recording, which it keeps in its arguments.
 * Share opens a chooser with an ACTION_SEND intent for the recording's URI as video/mp4. Delete
 * asks for confirmation, and only on OK posts a DeleteRecordingEvent; whoever subscribes does the
 * deleting. Both actions dismiss the sheet first.
 */
package app.velrania.teamlink.view

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.velrania.teamlink.databinding.DialogRecordingActionBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.eventbus.event.DeleteRecordingEvent
import app.velrania.teamlink.middleware.model.RecordingBean
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
open class RecordingActionDialogFragment() :
    Hilt_RecordingActionDialogFragment() {

    /**
     * The empty primary constructor is what the system uses when it recreates the fragment; this
     * one only fills in the arguments.
     */
    constructor(recordingBean: RecordingBean) : this() {
        arguments = bundleOf("EXTRA_RECORDING" to recordingBean)
    }

    /**
     * Kept in the arguments, so a fragment the system recreates still has its recording.
     */
    val recordingBean get() = requireArguments().getSerializable("EXTRA_RECORDING") as RecordingBean

    /**
     * Set only between onCreateView and onDestroyView; using binding outside that window throws.
     */
    private var _binding: DialogRecordingActionBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogRecordingActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            viewShare.setOnClickListener {
                // The sheet is dismissed first; recordingBean still reads from the arguments
                // afterwards.
                dismiss()
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "video/mp4"
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(recordingBean.uriPath))
                startActivity(
                    Intent.createChooser(
                        intent,
                        getString(R.string.teamlink_app_name)
                    )
                )
            }
            viewDelete.setOnClickListener {
                dismiss()
                // Not cancelable, so back or an outside tap cannot close it; only Cancel or OK
                // does, and only OK posts the event.
                AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setTitle(app.velrania.teamlink.R.string.deleteRecording)
                    .setMessage(getString(app.velrania.teamlink.R.string.deleteRecordingTips))
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog?.dismiss() }
                    .setPositiveButton(R.string.ok) { _, _ ->
                        EventBus.getDefault()
                            .post(DeleteRecordingEvent(recordingBean))
                    }
                    .create()
                    .show()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Queues a removal of this instance ahead of the transaction that show adds, so calling
        // show on an instance that is already added does not fail.
        manager.beginTransaction().remove(this).commit()
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references once the view is gone; the fragment itself may live on.
        _binding = null
    }
}
