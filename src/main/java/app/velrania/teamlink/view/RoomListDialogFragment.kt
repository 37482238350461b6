/*
 * A dialog that shows the caller's meeting rooms in a vertical list. When the user taps a room,
 * the dialog closes and passes that room to onItemClickListener. The list comes only through the
 * secondary constructor and the listener only through its property, so the caller must set both on
 * this instance. The dialog acts as the adapter's click listener, which routes each tap through
 * onClick.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.databinding.DialogRoomListBinding
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.ScheduleItemClickListener
import app.velrania.teamlink.view.adapter.ScheduleMeetingListAdapter

class RoomListDialogFragment() : DialogFragment(),
    ScheduleItemClickListener {

    constructor(rooms: MutableList<MeetingRoom>) : this() {
        meetingRooms = rooms
    }

    private var _binding: DialogRoomListBinding? = null
    private val binding get() = _binding!!
    private lateinit var meetingAdapter: ScheduleMeetingListAdapter
    /**
     * The caller's list object itself, not a copy, so the caller's changes reach the adapter. A
     * fragment the system recreates has neither this list nor the listener, so it closes at once.
     */
    private lateinit var meetingRooms: MutableList<MeetingRoom>
    /**
     * If this is left null, a tap only closes the dialog.
     */
    var onItemClickListener: ScheduleItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checking isInitialized first avoids an exception from reading the lateinit list before
        // it is set.
        if (!::meetingRooms.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogRoomListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made each time the view is created, always over the same list object.
        meetingAdapter = ScheduleMeetingListAdapter(meetingRooms)
        meetingAdapter.itemClickListener = this
        binding.rvMeetingList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = meetingAdapter
        }
    }

    override fun onStart() {
        super.onStart()
        // Here the margin is 16 dp: at density 3, a 1080 px screen gives a 1032 px wide dialog.
        dialog?.window?.setLayout(
            ViewUtils.getScreenWidth(requireContext()) - ViewUtils.dpToPxInt(
                requireContext(),
                16f
            ),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The removal is committed before super.show adds the fragment, the same pattern as in
        // RoomActionDialogFragment.
        manager.beginTransaction().remove(this).commit()
        super.show(manager, tag)
    }

    override fun onClick(item: MeetingRoom) {
        // The dialog closes before the listener runs, so the listener can open another screen or
        // dialog without this one in the way.
        dismiss()
        onItemClickListener?.onClick(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
