/*
 * Binds a chat screen to GroupChatViewModel: the conversation id from the arguments starts the
 * view model, and observers copy its live data into the title, the message list, the call banner,
 * the pending-file strip and the exit navigation. Two pieces of state stay in the fragment. One is
 * defaultMeeting, filled from the meeting list and used by the toolbar call buttons. The other is
 * atIds, filled by the mention picker and emptied on send. Picked pictures and files go through
 * addFile into the view model, and the send button sends text first and the pending files after
 * it. Every call entry point ends in startGroupCall.
 */
package app.velrania.teamlink.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentGroupChatBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.AtMembersAdapter
import app.velrania.teamlink.view.adapter.FilesAdapter
import app.velrania.teamlink.view.adapter.GroupChatAdapter
import app.velrania.teamlink.viewmodel.GroupChatViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * A group's conversation: its messages, a text box, the group's settings, and its group call.
 * A call is started in the user's own meeting room (the last of the meeting list, as in a one-to-one
 * chat); while one is going on, a banner offers to join it. Pictures and files wait in a strip until
 * sent; typing "@" offers the members to mention.
 */
@AndroidEntryPoint
class GroupChatFragment : Hilt_GroupChatFragment<FragmentGroupChatBinding>() {

    /**
     * Supplies the account for launching calls and the profile id that is left out of the mention
     * list.
     */
    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    private val vm: GroupChatViewModel by viewModels()

    private lateinit var adapter: GroupChatAdapter

    /**
     * Stays null until the meeting list emits a non-empty list, so until then the toolbar call
     * buttons do nothing.
     */
    private var defaultMeeting: MeetingRoom? = null

    /** The members picked after an "@", sent with the text so they are told. */
    private val atIds = mutableListOf<String>()

    /**
     * Registered at construction, before the fragment starts, as the result API needs; a cancelled
     * pick delivers null to addFile.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { addFile(it) }

    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { addFile(it) }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentGroupChatBinding =
        FragmentGroupChatBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing id becomes the empty string and is passed on unchanged.
        val conversationId = requireArguments().getString("EXTRA_CONVERSATION_ID") ?: ""
        initActionBar(binding.includeToolbar.toolbarDefault)
        vm.initConversation(conversationId)

        adapter = GroupChatAdapter(requireContext(), authenticator, vm)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.recyclerView.adapter = adapter

        // The message list is set with the conversation, on the disk thread, so it is observed
        // once the conversation has arrived.
        vm.conversation.observe(viewLifecycleOwner) { conversation ->
            (activity as? AppCompatActivity)?.supportActionBar?.title = conversation.property?.groupName
            // The conversation can emit more than once; without this check each emission would add
            // another observer and update the list several times.
            if (!vm.messageList.hasObservers()) {
                vm.messageList.observe(viewLifecycleOwner) { messages ->
                    adapter.updateMessages(messages)
                    if (messages.isNotEmpty()) binding.recyclerView.scrollToPosition(messages.size - 1)
                    // As in a contact's chat, the shown messages are read: the group's unread badge clears.
                    if (messages.isNotEmpty()) vm.setUnread(messages.maxOf { it.createdAt })
                }
            }
        }
        // The last entry wins, e.g. [A, B, C] gives C; an empty list keeps the previous value.
        vm.meetingList.observe(viewLifecycleOwner) { if (it.isNotEmpty()) defaultMeeting = it.last() }
        vm.meetingInfo.observe(viewLifecycleOwner) { info ->
            binding.viewCall.visibility = if (info == null) View.GONE else View.VISIBLE
            // The listener is replaced on every emission, so a tap uses the latest info; after a
            // null emission the tap does nothing.
            binding.tvJoin.setOnClickListener {
                info ?: return@setOnClickListener
                // Video starts muted when the running call is not a video call.
                startGroupCall(info.meetingId, info.password, !info.isVideoCall)
            }
        }
        vm.finished.observe(viewLifecycleOwner) {
            if (!it) return@observe
            navigateSafely(findNavController(), R.id.exit_conference)
            // Clearing the flag keeps a recreated view, which gets the current value again, from
            // navigating a second time.
            vm.finished.value = false
        }

        binding.tvSend.setOnClickListener {
            val content = binding.etMessage.text?.toString()?.trim()
            if (!content.isNullOrEmpty()) {
                // atIds is copied before it is cleared, so the view model receives a list that the
                // later clear does not empty.
                if (atIds.isEmpty()) vm.sendTextMessage(content) else vm.sendAtMessage(atIds.toList(), content)
                atIds.clear()
                binding.etMessage.setText("")
            }
            // Runs even when the text is empty, so pending files can be sent on their own.
            vm.sendFiles(requireContext())
        }
        binding.ivImage.setOnClickListener {
            pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        binding.ivUpload.setOnClickListener { pickFile.launch("*/*") }
        binding.fileRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.fileRecyclerView.adapter = FilesAdapter(requireContext()) { vm.removeFile(it) }
        vm.fileList.observe(viewLifecycleOwner) {
            // A null or empty list hides the strip.
            binding.fileRecyclerView.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            (binding.fileRecyclerView.adapter as FilesAdapter).setData(it)
        }

        val atAdapter = AtMembersAdapter(requireContext()) { member ->
            atIds += member.id
            // The name follows the "@" already typed, e.g. "Hi @" becomes "Hi @Ann ". The trailing
            // space means the text no longer ends in "@", so the list does not reopen.
            binding.etMessage.text?.append("${member.name} ")
            binding.rvMembers.visibility = View.GONE
        }
        binding.rvMembers.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMembers.adapter = atAdapter
        binding.etMessage.doAfterTextChanged { text ->
            if (text?.endsWith("@") != true) return@doAfterTextChanged
            // The user's own profile is left out, so it cannot be mentioned.
            atAdapter.setData(vm.groupContactList.filter { it.id != authenticator.account?.profileId })
            binding.rvMembers.visibility = View.VISIBLE
        }
        // The video button passes videoMuted false and the audio button passes true, both into the
        // same meeting room.
        binding.includeToolbar.ivVideo.setOnClickListener { defaultMeeting?.let { startGroupCall(it.id, it.password, false) } }
        binding.includeToolbar.ivAudio.setOnClickListener { defaultMeeting?.let { startGroupCall(it.id, it.password, true) } }
        binding.includeToolbar.ivMore.setOnClickListener {
            findNavController().navigateSafely(
                R.id.group_settings,
                Bundle().apply { putString("EXTRA_CONVERSATION_ID", conversationId) },
                navigationOptions
            )
        }
    }

    private fun addFile(uri: Uri?) {
        uri ?: return
        // When the uri cannot be resolved, nothing is added.
        FileUtils.resolveFileInfoByUri(requireContext(), uri)?.let { vm.addFile(it) }
    }

    private fun startGroupCall(meetingId: String, password: String?, videoMuted: Boolean) {
        // Before the conversation arrives, the group name and colour are passed as null.
        val property = vm.conversation.value?.property
        // The account is asserted non-null, so launching with no signed-in account throws.
        ViewUtils.launchConferenceByGroupCall(
            findNavController(), meetingId, password, videoMuted,
            authenticator.account!!, authenticator.accountData,
            vm.conversationId, property?.groupName, property?.clientData?.avatarBgColor
        )
    }
}
