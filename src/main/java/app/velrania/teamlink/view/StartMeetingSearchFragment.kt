/*
 * Lets the user type a meeting room id, reformatting it as they type, and filters a merged list of
 * past meetings and known rooms by the digits entered. The view model's history and room lists
 * each rebuild the merged list through mergeHistory, after which filter narrows it and hands it to
 * the adapter. Joining goes through the view model; when it emits a room, the fragment resolves a
 * password and navigates to the conference screen, or to its share-screen variant when the
 * argument asks for it. View model errors swap the list for an error message.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.databinding.FragmentStartMeetingSearchBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.MeetingHistory
import app.velrania.teamlink.middleware.model.MeetingHistoryDisplay
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.util.StringUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.HistoryItemClickListener
import app.velrania.teamlink.view.adapter.MeetingHistoryAdapter
import app.velrania.teamlink.viewmodel.StartMeetingSearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StartMeetingSearchFragment :
    Hilt_StartMeetingSearchFragment<FragmentStartMeetingSearchBinding>(), HistoryItemClickListener {

    @Inject
    lateinit var authenticator: Authenticator

    private lateinit var historyAdapter: MeetingHistoryAdapter

    /**
     * Unformatted id typed by the user; null or empty means the list is not filtered.
     */
    private var keyword: String? = null
    private var shareScreen = false

    private val vm: StartMeetingSearchViewModel by viewModels()

    /**
     * Lists from the view model, their merge, and the filtered subset currently shown; onClick
     * reads filteredList to decide whether to join directly.
     */
    private var historyList: List<MeetingHistory> = mutableListOf()
    private var meetingList: List<MeetingRoom> = mutableListOf()
    private var displayList: List<MeetingHistoryDisplay> = mutableListOf()
    private var filteredList: List<MeetingHistoryDisplay> = mutableListOf()

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Keyword is updated before filtering so filter sees the new digits.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onKeywordChange(s.toString())
            filter()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentStartMeetingSearchBinding {
        // Always passes false for attaching, whatever attachToParent says.
        return FragmentStartMeetingSearchBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shareScreen =
            arguments?.getBoolean("EXTRA_SHARE_SCREEN", false) ?: false
        historyAdapter = MeetingHistoryAdapter(requireContext()).apply {
            itemClickListener = this@StartMeetingSearchFragment
        }
        with(binding.meetingListView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = historyAdapter
        }

        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }
        // Typing drives both formatting and filtering through this watcher.
        binding.etRoomId.addTextChangedListener(textWatcher)

        binding.ivCancel.setOnClickListener {
            binding.etRoomId.setText("")
            // An empty error makes the error observer show the list again.
            vm.error.postValue("")
        }

        binding.ivDone.setOnClickListener {
            keyword?.let {
                // Only 10- or 11-digit ids are joined, the same rule that enables the done icon in
                // onKeywordChange.
                if (it.length == 10 || it.length == 11) {
                    joinMeeting(it)
                }
            }
        }

        // Either list may arrive first, so each update re-merges with whatever the other currently
        // holds.
        vm.historyList.observe(viewLifecycleOwner) {
            historyList = it
            mergeHistory()
            filter()
        }
        vm.meetingList.observe(viewLifecycleOwner) {
            meetingList = it
            mergeHistory()
            filter()
        }

        vm.meetingRoom.observe(viewLifecycleOwner) { room ->
            room?.let {
                // The lookup runs only for a protected room whose password is empty, checking the
                // room list first and falling back to the history's last password; in every other
                // case password stays null.
                var password: String? = null
                // A protected room without a password: look one up in the room list, then in the history
                if (room.hasPassword == true && it.password.isNullOrEmpty()) {
                    password = meetingList.find { it.id == room.id }?.password
                    if (password.isNullOrEmpty()) {
                        historyList.find { it.stringId == room.id }?.let { history ->
                            password = history.lastPassword
                        }
                    }
                }
                if (shareScreen) {
                    ViewUtils.launchConferenceShareScreen(
                        findNavController(),
                        it.id,
                        password,
                        authenticator.account!!
                    )
                } else {
                    ViewUtils.launchConference(
                        findNavController(),
                        it.id,
                        password,
                        authenticator.account!!,
                        authenticator.accountData,
                        vm.showPreviewBeforeMeeting
                    )
                }
                // Clearing the value means the null check above skips it when LiveData redelivers
                // it to a new observer, so the conference is not launched a second time.
                vm.meetingRoom.postValue(null)
            }
        }

        // The error value is a room id, shown formatted inside the error message.
        vm.error.observe(viewLifecycleOwner) { error ->
            if (error.isNullOrEmpty()) {
                binding.meetingListView.isVisible = true
                binding.tvError.isVisible = false
            } else {
                binding.meetingListView.isVisible = false
                binding.tvError.isVisible = true
                binding.tvError.text =
                    getString(R.string.tipErrorRoomId, StringUtils.formatMeetingId(error))
            }
        }

        // Only starts the request; results reach the fragment through the observers above.
        vm.getRoomHistory()
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.showKeyboard(requireContext(), binding.etRoomId)
    }

    private fun onKeywordChange(text: String?) {
        vm.error.postValue("")
        // Detached while the text is rewritten so setText does not re-enter this method.
        binding.etRoomId.removeTextChangedListener(textWatcher)
        // Read before setText, which moves the selection.
        var cursor = binding.etRoomId.selectionStart
        val lastKeyword = keyword
        var end = false
        if (!text.isNullOrEmpty()) {
            binding.ivCancel.isVisible = true
            keyword = StringUtils.unformatMeetingId(text)
            val textFormated = StringUtils.formatMeetingId(keyword!!)
            binding.etRoomId.setText(textFormated)
            // On first input the cursor goes to the end of the formatted text.
            if (lastKeyword.isNullOrEmpty()) {
                end = true
            } else if (lastKeyword.length < keyword!!.length && (cursor == 4 || cursor == 8)) {
                // Step over the separator inserted by the formatting
                cursor += 1
            }
            // Formatting can leave the text shorter than the old cursor position, for example
            // after a deletion, so the cursor is clamped to the text length.
            if (cursor > textFormated.length) {
                cursor = textFormated.length
            }
            if (end) {
                binding.etRoomId.setSelection(textFormated.length)
            } else {
                binding.etRoomId.setSelection(cursor)
            }
        } else {
            binding.ivCancel.isVisible = false
            keyword = text
        }
        // Same 10-or-11-length rule as the done button, reflected in its icon.
        if (keyword?.length == 10 || keyword?.length == 11) {
            binding.ivDone.setImageResource(app.velrania.teamlink.R.drawable.ic_done)
        } else {
            binding.ivDone.setImageResource(app.velrania.teamlink.R.drawable.ic_done_disable)
        }
        binding.etRoomId.addTextChangedListener(textWatcher)
    }

    /**
     * Detaches the watcher and the adapter's link back to this fragment before the view goes away;
     * onViewCreated builds a new adapter each time.
     */
    override fun onDestroyView() {
        binding.etRoomId.removeTextChangedListener(textWatcher)
        historyAdapter.itemClickListener = null
        historyAdapter.setData(mutableListOf())
        binding.meetingListView.adapter = null
        super.onDestroyView()
    }

    /**
     * History entries come first, labelled by name alone for the user's own meetings and as
     * "creatorName - name" otherwise. Rooms are appended only when their id is not already in
     * history. For example, history [A] and rooms [A, B] give [A from history, B from rooms].
     */
    private fun mergeHistory() {
        val result = mutableListOf<MeetingHistoryDisplay>()
        val idList = mutableListOf<String>()
        val selfId = authenticator.account!!.id
        historyList.forEach {
            val item = MeetingHistoryDisplay(
                it.stringId,
                if (it.creatorId == selfId) it.name else it.creatorName + " - " + it.name,
                it.hasPassword,
                it.lastPassword,
                it.pin
            )
            result.add(item)
            idList.add(item.id)
        }
        meetingList.forEach {
            if (!idList.contains(it.id)) {
                result.add(MeetingHistoryDisplay(it.id, it.name, it.hasPassword, it.password))
            }
        }
        displayList = result
    }

    /**
     * Matches the keyword anywhere in the unformatted id, so keyword "123" keeps id "9912345678".
     * An empty or null keyword keeps the whole merged list.
     */
    private fun filter() {
        var result = displayList
        keyword?.let { keyword ->
            if (keyword.isNotEmpty()) {
                result = result.filter {
                    it.id.contains(keyword)
                }
            }
        }
        filteredList = result
        historyAdapter.setData(filteredList)
    }

    /**
     * With exactly one match, clicking joins it; otherwise the formatted id is put in the field,
     * and the watcher then updates keyword and re-filters.
     */
    override fun onClick(item: MeetingHistoryDisplay) {
        if (filteredList.size == 1) {
            joinMeeting(item.id)
        } else {
            val id = StringUtils.formatMeetingId(item.id)
            binding.etRoomId.setText(id)
            binding.etRoomId.setSelection(id.length)
        }
    }

    override fun onPin(item: MeetingHistoryDisplay) {
        // Sends the opposite of the item's current pin state.
        vm.onPin(item.id, !item.pin)
    }

    private fun joinMeeting(id: String) {
        vm.joinMeeting(id)
    }
}
