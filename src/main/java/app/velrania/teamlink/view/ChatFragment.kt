/*
 * Runs a conference chat screen: a message list anchored to the bottom, a composer with an emoji
 * popup and pending file attachments, and a recipient label. The ViewModel is shared with the
 * parent fragment and exposes LiveData signals. Observers here refresh the list, re-run the
 * permission logic, and reset one-shot flags to false or null once handled. setTo and
 * setupChatPermission keep toId and the tvTo label in line with the chat permission string and the
 * local role, and the send handler reads both to choose panelist, group or private sending. The
 * typed draft is kept in ConfStatus across view recreation, and the emoji popup lives only between
 * onResume and onPause.
 */
package app.velrania.teamlink.view

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentChatBinding
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.util.ChatUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.TeamLinkFragment.Companion.navigateSafely
import app.velrania.teamlink.view.TeamLinkFragment.Companion.navigationOptions
import app.velrania.teamlink.view.adapter.ChatAdapter
import app.velrania.teamlink.view.adapter.FilesAdapter
import app.velrania.teamlink.view.adapter.PageTransformer
import app.velrania.teamlink.viewmodel.ChatViewModel
import com.vanniktech.emoji.EmojiPopup
import org.greenrobot.eventbus.EventBus

class ChatFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws because of the !! in the getter below.
     */
    private var _binding: FragmentChatBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the parent fragment, so the same ViewModel instance and its LiveData outlive this
     * fragment's view and can be shared with sibling screens.
     */
    private val viewModel: ChatViewModel by viewModels({ requireParentFragment() })
    private lateinit var chatAdapter: ChatAdapter
    private var toId: String = "" // empty means everyone or all panelists.
    /**
     * Kept so onConfigurationChanged reacts only to a real orientation switch; it is 0 until
     * onViewCreated records the current value.
     */
    private var currentOrientation = 0
    private var emojiPopup: EmojiPopup? = null

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created. A null uri (picker cancelled) or an unresolvable file adds
     * nothing.
     */
    private val registerForGetContent = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            val fileInfo = FileUtils.resolveFileInfoByUri(requireContext(), uri)
            if (fileInfo != null) {
                viewModel.addFile(fileInfo)
            }
        }
    }

    companion object {
        private const val TAG = "ChatFragment"
        @JvmStatic
        fun newInstance(): ChatFragment {
            return ChatFragment()
        }

        /**
         * 50 * 1024 * 1024 = 52,428,800 bytes.
         */
        const val LIMIT_FILE_SIZE = 50 * 1024 * 1024
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fixed size lets the RecyclerView skip re-measuring itself when items are inserted or
        // changed.
        binding.recyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // With stackFromEnd a short conversation sits against the input box rather than at the
        // top.
        linearLayoutManager.stackFromEnd = true
        binding.recyclerView.layoutManager = linearLayoutManager
        // A tap on a message's sender in the adapter routes through setTo, so the permission rules
        // also apply to recipients picked from the list.
        chatAdapter = ChatAdapter(requireContext(), viewModel) { id: String ->
            setTo(id)
        }
        binding.recyclerView.adapter = chatAdapter
        val animator = binding.recyclerView.itemAnimator
        // Without change animations, notifyItemChanged rebinds the row in place instead of
        // cross-fading it.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        // Applies the current toId to the label. The field lives on the fragment, so a recipient
        // chosen before the view was recreated is shown again.
        setTo(toId)
        // Treats each signal as a single appended message. For example, with 5 messages it
        // notifies an insertion at index 4 and scrolls there only if the list could not scroll
        // further down, so a user reading older messages is not pulled to the bottom.
        viewModel.chatMessagesChanged.observe(viewLifecycleOwner) {
            val itemCount = viewModel.conferenceComponent.chatMessages.size
            binding.recyclerView.adapter?.notifyItemInserted(itemCount - 1)
            chatAdapter.messageList = viewModel.chatMessages
            if (!binding.recyclerView.canScrollVertically(1)) {
                binding.recyclerView.scrollToPosition(itemCount - 1)
            }
            showOrHideSaveChat()
        }
        viewModel.chatMessageUpdated.observe(viewLifecycleOwner) {
            if (it != null) {
                // Matched by equality; -1 means the message is not in the adapter's list, and then
                // no row is refreshed.
                val index = chatAdapter.messageList.indexOf(it)
                if (index > -1) {
                    binding.recyclerView.adapter?.notifyItemChanged(index)
                }
                // Clearing the value makes the signal one-shot: the observer fires again with null
                // and the guard ignores it, and a re-attached view does not replay the old update.
                viewModel.chatMessageUpdated.value = null
                showOrHideSaveChat()
            }
        }
        viewModel.chatPermissionUpdated.observe(viewLifecycleOwner) {
            setupChatPermission()
        }
        viewModel.hostChanged.observe(viewLifecycleOwner) {
            if (it) {
                setupChatPermission()
                // Same one-shot reset as above, so a recreated view does not re-apply the host
                // change.
                viewModel.hostChanged.value = false
            }
        }
        // Lets other screens, such as the participant picker, push a recipient through the same
        // permission check in setTo.
        viewModel.privateChatParticipantId.observe(viewLifecycleOwner) {
            setTo(it)
        }
        viewModel.pollClicked.observe(viewLifecycleOwner) {
            if (it) {
                CLog.i(TAG + " Polls fragment clicked")
                // The flag is reset before navigating, so returning to this view does not replay
                // the navigation.
                viewModel.pollClicked.value = false
                navigateSafely(findNavController(), R.id.polls,
                    viewModel.getPollBundle(3, viewModel.pollId),
                    navigationOptions)
            }
        }
        viewModel.resultClicked.observe(viewLifecycleOwner) {
            if (it) {
                CLog.i(TAG + " Polls fragment clicked")
                viewModel.resultClicked.value = false
                navigateSafely(findNavController(), R.id.polls,
                viewModel.getPollBundle(4, viewModel.pollId),
                navigationOptions)
            }
        }
        viewModel.noteClicked.observe(viewLifecycleOwner) {
            if (it) {
                CLog.i(TAG + " Notes fragment clicked")
                viewModel.noteClicked.value = false
                navigateSafely(findNavController(), R.id.notes,
                viewModel.noteBundle, navigationOptions)
            }
        }
        // A full refresh is used because the renamed participant may appear in any number of rows.
        // The label changes only when that participant, matched by id or clientId, is the current
        // private recipient.
        viewModel.participantChangeName.observe(viewLifecycleOwner) { it ->
            binding.recyclerView.adapter?.notifyDataSetChanged()
            if (toId.isNotEmpty() && (toId == it.id || toId == it.clientId)) {
                binding.tvTo.text = it.displayName
            }
        }
        viewModel.broadcastTypeChanged.observe(viewLifecycleOwner) {
            if (it) {
                // Any broadcast type other than START sends the user back to the conference
                // screen; the flag is reset either way.
                if (viewModel.conferenceComponent.broadcastType != BroadcastType.START) {
                    navigateSafely(findNavController(), R.id.back_to_conference)
                }
                viewModel.broadcastTypeChanged.value = false
            }
        }
        binding.tvTo.setOnClickListener {
            navigateSafely(findNavController(), R.id.chat_with, null, navigationOptions)
        }
        binding.ivUpload.setOnClickListener {
            registerForGetContent.launch("*/*")
        }
        binding.ivSettings.setOnClickListener {
            navigateSafely(
                findNavController(),
                R.id.participant_chat_with,
                null,
                navigationOptions
            )
        }

        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enabled when the trimmed text is non-empty or attachments are pending. For
                // example, "   " with no files disables Send, while the same spaces with one file
                // enables it.
                binding.tvSend.isEnabled =
                    !s?.trim().isNullOrEmpty() || !viewModel.fileList.value.isNullOrEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // A blank text skips the message part, but pending files are still sent below. With no
        // private target the label or permission decides between panelist and group send. If the
        // private target has left, a toast names them and the typed text is not cleared, so it can
        // be re-sent to someone else.
        binding.tvSend.setOnClickListener {
            val text = binding.etMessage.text.toString()
            val chatPermission = viewModel.conferenceComponent.chatPermission
            if (!text.isBlank()) {
                if (toId.isEmpty()) {
                    binding.etMessage.text?.clear()
                    if (chatPermission == "panelists" || binding.tvTo.text == getString(
                            MiddlewareR.string.allPanelists
                        )
                    ) {
                        viewModel.conferenceComponent.sendPanelistsMessage(null, text)
                        EventBus.getDefault().post(AnalyticsEvent("chat", "SendPanelistsMsg"))
                    } else {
                        viewModel.conferenceComponent.sendMessage(null, text)
                        EventBus.getDefault().post(AnalyticsEvent("chat", "SendGroupMsg"))
                    }
                } else if (viewModel.conferenceComponent.getAllParticipantById(toId) == null) {
                    EventBus.getDefault()
                        .post(ToastEvent(R.string.tipUserLeft, binding.tvTo.text.toString()))
                } else {
                    binding.etMessage.text?.clear()
                    viewModel.conferenceComponent.sendMessage(toId, text)
                    EventBus.getDefault().post(AnalyticsEvent("chat", "SendPrivateMsg"))
                }
            }
            val files = viewModel.fileList.value
            if (!files.isNullOrEmpty()) {
                // True only when there is no private target and the label reads all panelists; an
                // "everyone" label yields false.
                val isGroupChat =
                    toId.isEmpty() && binding.tvTo.text == getString(MiddlewareR.string.allPanelists)
                viewModel.sendFiles(requireContext(), toId, isGroupChat)
            }
        }

        binding.ivSaveChat.setOnClickListener {
            saveChat()
        }
        // Both save icons, one per input layout, trigger the same export.
        binding.ivSaveChatDisable.setOnClickListener {
            saveChat()
        }
        showOrHideSaveChat()

        binding.tvChangeEmoji.setOnClickListener {
            emojiPopup?.toggle()
        }

        // Not fixed, since the horizontal strip's content changes as attachments are added or
        // removed.
        binding.fileRecyclerView.setHasFixedSize(false)
        binding.fileRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.fileRecyclerView.adapter = FilesAdapter(requireContext()) {
            viewModel.removeFile(it)
        }
        viewModel.fileList.observe(viewLifecycleOwner) { files ->
            binding.tvSend.isEnabled =
                !binding.etMessage.text?.trim().isNullOrEmpty() || !files.isNullOrEmpty()
            if (!files.isNullOrEmpty()) {
                binding.fileRecyclerView.visibility = View.VISIBLE
            } else {
                binding.fileRecyclerView.visibility = View.GONE
            }
            val adapter = binding.fileRecyclerView.adapter as FilesAdapter
            adapter.setData(files!!)
            // Scrolls to the newest attachment only right after an add, and only when the strip is
            // already at its right end. The flag is then cleared so later removals do not scroll.
            if (viewModel.isAddFile) {
                if (!binding.fileRecyclerView.canScrollHorizontally(1)) {
                    binding.fileRecyclerView.scrollToPosition(files.size - 1)
                }
                viewModel.isAddFile = false
            }
        }
        // Restores the draft saved in onDestroyView and puts the cursor at its end.
        val cached = ConfStatus.chatFragmentText
        // An empty draft leaves the field and the Send state as set by the listeners above.
        if (cached.isNotEmpty()) {
            binding.etMessage.setText(cached)
            binding.etMessage.setSelection(cached.length)
            binding.tvSend.isEnabled = true
        }

        // Recorded here so the first configuration change can be compared against it.
        currentOrientation = resources.configuration.orientation
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The draft is read before the binding is dropped; the safe call skips the save if the
        // view was never bound.
        _binding?.let { ConfStatus.chatFragmentText = it.etMessage.text.toString() }
        _binding = null
    }

    /**
     * Resolves a recipient id against permissions. Empty means the group (all panelists or
     * everyone). An unknown participant selects the group. A webinar attendee clears toId and
     * keeps the label.
     * Hosts and co-hosts may pick anyone. Under "host" a non-host target leaves toId and the label
     * unchanged.
     */
    private fun setTo(id: String) {
        val chatPermission = viewModel.conferenceComponent.chatPermission
        if (id.isEmpty()) {
            toId = ""
            if (chatPermission == "panelists") {
                binding.tvTo.text = getString(MiddlewareR.string.allPanelists)
            } else {
                binding.tvTo.text = getString(MiddlewareR.string.everyone)
            }
        } else {
            // The label strings themselves are accepted as ids. Both mean the group, and the label
            // is set to exactly the given string.
            if (id == getString(MiddlewareR.string.allPanelists) || id == getString(MiddlewareR.string.everyone)) {
                toId = ""
                binding.tvTo.text = id
                return
            }
            val participant = viewModel.conferenceComponent.getAllParticipantById(id)
            if (participant == null) {
                // Recursing with an empty id resets to the group label for the current permission.
                setTo("")
                return
            }
            if (viewModel.conferenceComponent.isWebinarAttendees && participant.isAttendee) {
                toId = ""
                return
            }

            val localParticipant = viewModel.conferenceComponent.localParticipant
            // Owners, hosts and co-hosts bypass the permission switch and may target anyone found
            // above.
            if (localParticipant?.isOwnerOrHostOrCoHost == true) {
                toId = id
                binding.tvTo.text = participant.displayName
                return
            }

            // For example, under "public" a non-host attendee target gives toId "" and the
            // Everyone label. A permission string not listed here, such as "forbidden", leaves
            // toId and the label as they were.
            when (chatPermission) {
                "panelists" -> {
                    if (participant.host || participant.coHost || participant.isPanelist) {
                        toId = id
                        binding.tvTo.text = participant.displayName
                    } else {
                        toId = ""
                        binding.tvTo.text = getString(MiddlewareR.string.allPanelists)
                    }
                }
                "public" -> {
                    if (participant.host || participant.coHost) {
                        toId = id
                        binding.tvTo.text = participant.displayName
                    } else {
                        toId = ""
                        binding.tvTo.text = getString(MiddlewareR.string.everyone)
                    }
                }
                "all" -> {
                    toId = id
                    binding.tvTo.text = participant.displayName
                }
                "host" -> {
                    if (participant.host || participant.coHost) {
                        toId = id
                        binding.tvTo.text = participant.displayName
                    }
                }
            }
        }
    }

    /**
     * A host or co-host who is not a webinar attendee is treated as "all" whatever the configured
     * permission, and also gets the settings icon. Any other user follows the conference's
     * permission string.
     */
    private fun setupChatPermission() {
        val localParticipant = viewModel.conferenceComponent.inMeetingLocalParticipant
        var permission: String
        if (localParticipant?.isOwnerOrHostOrCoHost == true && !viewModel.conferenceComponent.isWebinarAttendees) {
            binding.ivSettings.visibility = View.VISIBLE
            permission = "all"
        } else {
            binding.ivSettings.visibility = View.GONE
            permission = viewModel.conferenceComponent.chatPermission
        }
        CLog.d("$TAG setupChatPermission -> permission: $permission, local: ${localParticipant?.chatPermission}")
        when (permission) {
            "panelists" -> {
                showOrHideInputView(true)
                showOrHideSelectParticipant(true)
                binding.etMessage.hint = getString(MiddlewareR.string.chatAllPanelists)
                // An existing private target is kept unless it resolves to an attendee; an
                // unresolvable target gives p == null and is also kept.
                if (toId.isNotEmpty()) {
                    val p = viewModel.conferenceComponent.getAllParticipantById(toId)
                    if (p?.isAttendee == true) {
                        setTo("")
                    }
                } else {
                    setTo("")
                }
            }
            "public" -> {
                showOrHideInputView(true)
                showOrHideSelectParticipant(true)
                binding.etMessage.hint = getString(R.string.chatPublicly)
                if (toId.isNotEmpty()) {
                    val participant = viewModel.conferenceComponent.getAllParticipantById(toId)
                    // A private target that is not a host or co-host falls back to everyone. An
                    // unknown target is left for setTo.
                    if (participant != null && !participant.host && !participant.coHost) {
                        setTo("")
                    }
                } else {
                    setTo("")
                }
            }
            "all" -> {
                showOrHideInputView(true)
                showOrHideSelectParticipant(true)
                binding.etMessage.hint = getString(R.string.tipSaySomething)
                // Re-runs setTo on the current target so its label and validity are refreshed
                // under the new permission.
                setTo(toId)
            }
            "host" -> {
                showOrHideInputView(true)
                showOrHideSelectParticipant(true)
                // A dedicated host id is preferred. Otherwise the first host or co-host that is
                // neither local nor a side stream is used, and with none the group label is chosen
                // through setTo("").
                var hostId = viewModel.conferenceComponent.allHostParticipantId
                if (hostId == null) {
                    val participants = viewModel.conferenceComponent.allHostOrCoHostParticipants
                    val remoteParticipants = participants.filter { !it.local && !it.sideStream }
                    if (remoteParticipants.isNotEmpty()) {
                        hostId = remoteParticipants[0].id
                    }
                }
                setTo(hostId ?: "")
                binding.etMessage.hint = getString(R.string.chatWithHostOnly)
            }
            "forbidden" -> {
                // The keyboard is hidden before the input is swapped for the disabled layout, so
                // it does not stay open over a field that is gone.
                ViewUtils.hideKeyboard(requireActivity(), binding.etMessage)
                showOrHideInputView(false)
                setTo("")
            }
        }
    }

    /**
     * Exactly one of the input layout and the disabled layout is visible after each call.
     */
    private fun showOrHideInputView(isShow: Boolean) {
        if (isShow) {
            binding.layoutInput.visibility = View.VISIBLE
            binding.layoutDisable.visibility = View.GONE
        } else {
            binding.layoutInput.visibility = View.GONE
            binding.layoutDisable.visibility = View.VISIBLE
        }
    }

    /**
     * The dropdown arrow and the clickable and focusable flags together show whether tvTo opens
     * the recipient picker.
     */
    private fun showOrHideSelectParticipant(isShow: Boolean) {
        if (isShow) {
            binding.tvTo.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                requireContext().getDrawable(R.drawable.ic_chat_down),
                null
            )
            binding.tvTo.isClickable = true
            binding.tvTo.isFocusable = true
        } else {
            binding.tvTo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.tvTo.isClickable = false
            binding.tvTo.isFocusable = false
        }
    }

    /**
     * Called on view creation, on each new or updated message and on resume, so both save icons
     * follow the current message list.
     */
    private fun showOrHideSaveChat() {
        val messages = viewModel.conferenceComponent.chatMessages
        // Saving is offered only when a message of one of these types exists
        val found = messages.any {
            it.messageType == 1 ||
                    it.messageType == 3 ||
                    it.messageType == 4 ||
                    it.messageType == 5
        }
        if (found) {
            binding.ivSaveChat.visibility = View.VISIBLE
            binding.ivSaveChatDisable.visibility = View.VISIBLE
        } else {
            binding.ivSaveChat.visibility = View.GONE
            binding.ivSaveChatDisable.visibility = View.GONE
        }
    }

    /**
     * Builds the history text, writes it under "chat" with a generated file name, and opens a
     * share for it. If saving returns no file or no path, nothing is shown.
     */
    private fun saveChat() {
        val content = ChatUtils.generateChatHistoryContent(
            requireContext(),
            viewModel.conferenceComponent,
            viewModel.conferenceComponent.chatMessages
        )
        val file = FileUtils.saveFile(
            requireContext(),
            "chat",
            ChatUtils.getChatHistoryFileName(),
            content
        )
        if (file != null && file.path != null) {
            FileUtils.shareTxtFile(requireContext(), file.path!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested only when typing is allowed; under "forbidden" the input layout is
        // gone.
        if (binding.layoutInput.visibility == View.VISIBLE) {
            binding.etMessage.requestFocus()
        }
        // Rebuilt on every resume because onPause releases it. The listeners swap the toggle icon
        // between keyboard and emoji while the popup is shown.
        emojiPopup = EmojiPopup.Builder.fromRootView(binding.root)
            .setOnEmojiPopupShownListener {
                binding.tvChangeEmoji.setBackgroundResource(R.drawable.ic_keyboard)
            }
            .setOnEmojiPopupDismissListener {
                binding.tvChangeEmoji.setBackgroundResource(R.drawable.ic_emoji_2)
            }
            .setPageTransformer(PageTransformer())
            .build(binding.etMessage)
        showOrHideSaveChat()
    }

    override fun onPause() {
        super.onPause()
        // Nulling the reference makes the emoji toggle and the orientation dismiss do nothing
        // while paused.
        emojiPopup?.release()
        emojiPopup = null
        ViewUtils.hideKeyboard(requireActivity())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        // Only a real change counts. Switching to portrait closes the popup, switching to
        // landscape leaves it open, and the stored value is updated either way.
        if (newOrientation != currentOrientation) {
            if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                emojiPopup?.dismiss()
            }
            currentOrientation = newOrientation
        }
    }
}
