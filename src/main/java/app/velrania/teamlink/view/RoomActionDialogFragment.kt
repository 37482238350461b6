/*
 * A dialog that offers three actions on one meeting room: edit, share and delete. Edit opens the
 * edit_meeting_room destination with the room and EXTRA_CREATE set to false. Share builds a text
 * message from the room and the stored conference settings, opens a share chooser, then calls the
 * ads component. Delete asks the user to confirm, then posts a DeleteRoomEvent carrying the room
 * id on the default EventBus. Each action dismisses this dialog first. The view binding is valid
 * only between onCreateView and onDestroyView.
 */
package app.velrania.teamlink.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.databinding.DialogRoomActionBinding
import app.velrania.teamlink.middleware.eventbus.event.DeleteRoomEvent
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class RoomActionDialogFragment() : Hilt_RoomActionDialogFragment() {

    /**
     * Puts the room in the arguments under the key the `room` getter reads back with
     * getSerializable. The no-argument constructor stays so the system can recreate the fragment.
     */
    constructor(room: MeetingRoom) : this() {
        arguments = bundleOf("EXTRA_ROOM" to room)
    }

    /**
     * Kept in the arguments, so a fragment the system recreates still has its room.
     */
    val room get() = requireArguments().getSerializable("EXTRA_ROOM") as MeetingRoom

    private var _binding: DialogRoomActionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var adsComponent: AdsComponent

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogRoomActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewEdit.setOnClickListener {
            // dismiss() commits its removal asynchronously, so findNavController() and
            // requireContext() still work after it inside these listeners.
            dismiss()
            findNavController().navigate(
                R.id.edit_meeting_room,
                Bundle().apply {
                    putBoolean("EXTRA_CREATE", false)
                    putSerializable("EXTRA_ROOM", room as Serializable)
                },
                TeamLinkFragment.navigationOptions
            )
        }
        binding.viewShare.setOnClickListener {
            dismiss()

            val intent = Intent(Intent.ACTION_SEND)
            // The message is built from the room id, password and SIP pin, the account's share
            // link, the stored dial-in numbers, and whether PlanUtils counts the creator's plan as
            // Enterprise Plus.
            val shareBody = SystemUtils.shareInfo(
                requireContext(),
                room.id,
                room.password,
                conferenceSharedPrefs.accountServerShareLink(),
                PlanUtils.isEnterPrisePlusPlan(room.creatorPlanCode),
                conferenceSharedPrefs.dialInNumbers,
                room.sipPin
            )
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, shareBody)
            // The chooser lets the user pick a target app each time, with the app name as its
            // title.
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(app.velrania.teamlink.middleware.R.string.teamlink_app_name)
                )
            )
            // startActivity returns without waiting for the chooser, so this runs as soon as the
            // chooser opens.
            adsComponent.jumpToOtherApp()
        }
        binding.viewDelete.setOnClickListener {
            dismiss()
            // setCancelable(false) means only the two buttons close this prompt, and only OK posts
            // the event. Deletion itself is left to the event's subscribers.
            AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setMessage(getString(R.string.tipDeleteRoom, room.name))
                .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog, _ ->
                    dialog?.dismiss()
                }
                .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                    EventBus.getDefault().post(DeleteRoomEvent(room.id))
                }
                .create()
                .show()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart because the dialog window exists by then. For example, a
        // 1080 px wide screen at density 3 loses 120 px, giving a 960 px wide dialog whose height
        // wraps its content.
        dialog?.window?.setLayout(
            ViewUtils.getScreenWidth(requireContext()) - ViewUtils.dpToPxInt(
                requireContext(),
                40f
            ),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // This queues a removal of this instance ahead of the add that super.show commits, and
        // both transactions run in that order.
        manager.beginTransaction().remove(this).commit()
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding on to views that have already been
        // destroyed.
        _binding = null
    }

}
