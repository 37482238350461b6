package app.velrania.teamlink.view

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentContactChatBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.ContactChatAdapter
import app.velrania.teamlink.view.adapter.FilesAdapter
import app.velrania.teamlink.view.adapter.PageTransformer
import app.velrania.teamlink.viewmodel.ContactChatViewModel
import com.vanniktech.emoji.EmojiPopup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ContactChatFragment : Hilt_ContactChatFragment<FragmentContactChatBinding>() {


    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    private lateinit var contact: Contact

    private val viewModel: ContactChatViewModel by viewModels()

    private var defaultMeeting: MeetingRoom? = null
    private var conversationId = ""
    private var lastNewestMessageTime = 0L
    private var showNewMessageTop = true
    private var messageLoaded = false
    private var isShowKeyboard = false
    private var statusBarHeight = 0
    private var keyboardHeight = 0
    private var emojiPopup: EmojiPopup? = null
    private lateinit var messageAdapter: ContactChatAdapter

    private val registerForGetContent =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri == null) return@registerForActivityResult

            // A URI whose file info cannot be resolved is ignored.
            val info = FileUtils.resolveFileInfoByUri(requireContext(), uri) ?: return@registerForActivityResult

            viewModel.addFile(info)
        }

    private val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            CLog.d("PhotoPicker Selected URI: $uri")

            val info = FileUtils.resolveFileInfoByUri(requireContext(), uri) ?: return@registerForActivityResult

            viewModel.addFile(info)
        } else {
            CLog.d("PhotoPicker No media selected")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The listener is added on attach and removed on detach because each window has its own
        // ViewTreeObserver. Without the removal, the listener would keep firing and hold on to
        // this fragment after detach.
        binding.container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                CLog.w("ViewTreeObserver1: ${v.viewTreeObserver}")
                v.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                CLog.w("ViewTreeObserver2: ${v.viewTreeObserver}")
                v.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
            }
        })

        return view
    }

    // Detects the soft keyboard from the visible frame and scrolls to the newest message when it opens
    private var globalLayoutListener = OnGlobalLayoutListener {
        if (!isAdded) return@OnGlobalLayoutListener
        // A value of 0 means the status bar height has not been read yet, so it is read once and
        // then reused.
        if (statusBarHeight == 0) {
            statusBarHeight = ViewUtils.getStatusBarHeight(requireActivity())
        }
        val r = Rect()
        binding.container.getWindowVisibleDisplayFrame(r)
        var screenHeight = binding.container.rootView.height
        if (ViewUtils.checkDeviceHasNavigationBar(requireContext())) {
            screenHeight -= ViewUtils.getNavigationBarHeight(requireContext())
        }
        // The height hidden at the bottom is the screen height minus the visible frame height. For
        // example, with 2280 px of screen left after the navigation bar and a 1400 px visible
        // frame, this gives 880; with an 80 px status bar, 800 is stored as the keyboard height.
        val keyboardHeight = screenHeight - (r.bottom - r.top)
        // The visible frame leaves out the status bar even with no keyboard, so only a gap larger
        // than the status bar counts as an open keyboard.
        if (keyboardHeight > statusBarHeight) {
            this.keyboardHeight = keyboardHeight - statusBarHeight
        }
        // The list scrolls only on the closed-to-open change, not on every layout pass while the
        // keyboard stays open.
        if (isShowKeyboard) {
            if (keyboardHeight <= statusBarHeight) {
                isShowKeyboard = false
            }
        } else {
            if (keyboardHeight > statusBarHeight) {
                isShowKeyboard = true
                scrollToNewestMessage()
            }
        }
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentContactChatBinding =
        FragmentContactChatBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This needs an EXTRA_CONTACT argument; without one, the cast throws.
        contact = arguments?.getSerializable("EXTRA_CONTACT") as Contact
        viewModel.initConversation(contact.id)

        // This is reset to "" in onDestroy.
        ContactUtils.currentChatContactId = contact.id

        initActionBar(binding.includeToolbar.toolbarDefault, contact.displayName)

        messageAdapter = ContactChatAdapter(
            context = requireContext(),
            authenticator = authenticator,
            contact = contact,
            viewModel = viewModel,
        )

        binding.recyclerView.apply {
            setHasFixedSize(false)
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = messageAdapter
        }

        // Returning false lets the list still handle the touch and scroll.
        binding.recyclerView.setOnTouchListener { _, _ ->
            ViewUtils.hideKeyboard(requireActivity())
            false
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val firstVisiblePosition =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val lastVisiblePosition =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                val messages = viewModel.messageList.value
                if (!messages.isNullOrEmpty()) {
                    val lastMessage = messages.last()
                    // lastNewestMessageTime only ever increases.
                    if (lastMessage.createdAt > lastNewestMessageTime) {
                        lastNewestMessageTime = lastMessage.createdAt
                    }

                    // Once the last item is on screen, nothing below is unseen.
                    if (lastVisiblePosition == messages.size - 1) {
                        binding.viewNewMessageBottom.visibility = View.GONE
                    }

                    val firstVisibleMessage = messages[firstVisiblePosition]
                    // The top badge goes away once the first visible message is already read.
                    if (firstVisibleMessage.createdAt <= viewModel.lastReadTime) {
                        binding.viewNewMessageTop.visibility = View.GONE
                    }
                }
            }
        })

        binding.ivImage.setOnClickListener {
            pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        binding.ivUpload.setOnClickListener {
            registerForGetContent.launch("*/*")
        }

        binding.etMessage.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Send is enabled by non-blank text or pending files. The fileList observer
                // applies the same rule, so change both together.
                binding.tvSend.isEnabled = s?.trim().isNullOrEmpty().not() || viewModel.fileList.value.isNullOrEmpty().not()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.tvSend.setOnClickListener {
            val message = binding.etMessage.text.toString()

            // Text and files are sent independently, so one tap can send both.
            if (message.isBlank().not()) {
                binding.etMessage.text?.clear()
                viewModel.sendTextMessage(message)
            }

            if (viewModel.fileList.value.isNullOrEmpty().not()) {
                viewModel.sendFiles(requireContext())
            }
        }

        binding.ivEmoji.setOnClickListener {
            emojiPopup?.toggle()
        }

        binding.includeToolbar.ivVideo.setOnClickListener {
            // Taps are ignored until the meeting list has loaded.
            defaultMeeting ?: return@setOnClickListener
            defaultMeeting?.run {
                ViewUtils.launchConferenceByCaller(
                    findNavController(), id, password, false,
                    authenticator.account!!, authenticator.accountData,
                    contact.id, contact.displayName, contact.avatarUrl
                )
            }
        }

        binding.includeToolbar.ivAudio.setOnClickListener {
            defaultMeeting ?: return@setOnClickListener
            defaultMeeting?.run {
                ViewUtils.launchConferenceByCaller(
                    findNavController(), id, password, true,
                    authenticator.account!!, authenticator.accountData,
                    contact.id, contact.displayName, contact.avatarUrl,
                )
            }
        }

        binding.includeToolbar.ivMore.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("EXTRA_CONTACT", contact)
            bundle.putString("EXTRA_CONVERSATION_ID", conversationId)
            TeamLinkFragment.navigateSafely(
                findNavController(),
                R.id.contact_settings,
                bundle,
                TeamLinkFragment.navigationOptions
            )
        }

        binding.viewNewMessageTop.setOnClickListener {
            binding.viewNewMessageTop.visibility = View.GONE
            scrollToLastReadMessage()
        }

        binding.viewNewMessageBottom.setOnClickListener {
            binding.viewNewMessageBottom.visibility = View.GONE
            scrollToNewestMessage()
        }

        binding.fileRecyclerView.apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            val filesAdapter = FilesAdapter(requireContext()) {
                viewModel.removeFile(it)
            }

            adapter = filesAdapter
        }

        viewModel.conversation.observe(viewLifecycleOwner) {
            it ?: return@observe
            conversationId = it.id
            viewModel.tryCancelMessageNotify()

            // Messages are observed only after a conversation is known.
            viewModel.messageList.observe(viewLifecycleOwner) { messageList ->
                val isReachedBottom = !binding.recyclerView.canScrollVertically(1)
                // The last id before the update is compared with the incoming one. A different
                // non-empty id means a new last message arrived, not just an edit or a reload.
                val currentLastMessageId = messageAdapter.messages
                    .takeIf { it.isNotEmpty() }?.last()?.id
                    ?: ""
                val receivedLastMessageId = messageList.takeIf { it.isNotEmpty() }?.last()?.id ?: ""
                val newLastMessageReceived =
                    receivedLastMessageId.isNotEmpty() && receivedLastMessageId != currentLastMessageId

                messageAdapter.updateMessages(messageList)

                if (messageList.isEmpty()) return@observe

                val lastMessage = messageList.last()
                viewModel.setUnread(lastMessage.createdAt)

                tryShowTopNewMessage()

                // The first non-empty load always jumps to the newest message.
                if (!messageLoaded) {
                    messageLoaded = true
                    scrollToNewestMessage()
                } else {
                    // A new message from the current user always scrolls down. Anything else
                    // scrolls only if the list was already at the bottom; otherwise the bottom
                    // badge shows a count.
                    if (newLastMessageReceived && lastMessage.fromId == authenticator.account!!.profileId) {
                        scrollToNewestMessage()
                    } else {
                        if (isReachedBottom.not()) {
                            tryShowBottomNewMessage()
                        } else {
                            scrollToNewestMessage()
                        }
                    }
                }
            }

            // A saved draft is put back only into an empty field, so typed text is never
            // overwritten. The cursor goes to its end.
            viewModel.draft.observe(viewLifecycleOwner) { draft ->
                if (draft != null && draft.content.isNotEmpty() &&
                    binding.etMessage.text.toString().isEmpty()
                ) {
                    binding.etMessage.setText(draft.content)
                    binding.etMessage.setSelection(draft.content.length)
                }
            }
        }

        viewModel.meetingList.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                // The last meeting in the list becomes the one used for calls.
                defaultMeeting = it.last()
            }
        }

        viewModel.meetingClickInLink.observe(viewLifecycleOwner) {
            it ?: return@observe
            ViewUtils.launchConference(
                findNavController(),
                it.id,
                it.password,
                authenticator.account!!,
                authenticator.accountData,
                conferenceSharedPrefs.showPreviewBeforeMeeting,
            )
            // Clearing the value stops the same link from launching a conference again when the
            // observer re-attaches.
            viewModel.meetingClickInLink.value = null
        }

        viewModel.finished.observe(viewLifecycleOwner) {
            if (!it) return@observe

            if (isAdded) {
                TeamLinkFragment.navigateSafely(
                    findNavController(),
                    R.id.exit_conference,
                )
            }

            // Resetting the flag stops the exit navigation from repeating on a later observe.
            viewModel.finished.value = false
        }

        viewModel.fileList.observe(viewLifecycleOwner) {
            binding.tvSend.isEnabled = binding.etMessage.text?.trim().isNullOrEmpty().not() || it.isNullOrEmpty().not()
            if (it.isNullOrEmpty().not()) {
                binding.fileRecyclerView.visibility = View.VISIBLE
            } else {
                binding.fileRecyclerView.visibility = View.GONE
            }

            (binding.fileRecyclerView.adapter as FilesAdapter).setData(it)

            // The strip scrolls only after an add, not after a removal. It moves to the new last
            // file only when it cannot scroll further right.
            if (viewModel.isAddFile) {
                if (binding.fileRecyclerView.canScrollHorizontally(1).not()) {
                    binding.fileRecyclerView.scrollToPosition(it.size - 1)
                }
                viewModel.isAddFile = false
            }
        }
    }

    /**
     * The first call shows the top badge only if a last read time exists (0 means never read).
     * Later calls only refresh the count while the badge is still visible, so a dismissed badge
     * stays hidden.
     */
    private fun tryShowTopNewMessage() {
        if (showNewMessageTop) {
            showNewMessageTop = false
            if (viewModel.lastReadTime == 0L) {
                return
            }
        } else if (binding.viewNewMessageTop.visibility != View.VISIBLE) {
            return
        }

        // This relies on being called from the message observer after a non-empty list was posted.
        val messageList = viewModel.messageList.value!!
        val newMessages = messageList.filter {
            // A message counts as new when it is at or after the last read time. The count is
            // capped in the label, so 150 shows as "99+".
            it.createdAt >= viewModel.lastReadTime
        }
        val newMessageCount = newMessages.size

        if (newMessageCount > 0) {
            val countText = if (newMessageCount > 99) "99+" else newMessageCount.toString()
            binding.viewNewMessageTop.visibility = View.VISIBLE
            binding.tvNewMessageTop.text = getString(R.string.newmessages, countText)
        } else {
            binding.viewNewMessageTop.visibility = View.GONE
        }
    }

    /**
     * This counts messages newer than lastNewestMessageTime, which the scroll listener moves up to
     * the last message on every scroll.
     */
    private fun tryShowBottomNewMessage() {
        val messageList = viewModel.messageList.value!!
        val newMessages = messageList.filter {
            it.createdAt > lastNewestMessageTime
        }
        val newMessageCount = newMessages.size

        if (newMessageCount > 0) {
            val countText = if (newMessageCount > 99) "99+" else newMessageCount.toString()
            binding.viewNewMessageBottom.visibility = View.VISIBLE
            binding.tvNewMessageBottom.text = getString(R.string.newmessages, countText)
        } else {
            binding.viewNewMessageBottom.visibility = View.GONE
        }
    }

    private fun scrollToLastReadMessage() {
        if (messageAdapter.messages.isEmpty()) return
        // This finds the first message at or after the last read time.
        var indexOfLastUnreadMessage = messageAdapter.messages.indexOfFirst {
            it.createdAt >= viewModel.lastReadTime
        }
        // Falls back to the last message when none is newer than the last read time
        if (indexOfLastUnreadMessage < 0) {
            indexOfLastUnreadMessage = messageAdapter.messages.size - 1
        }
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(indexOfLastUnreadMessage, 0)
    }

    private fun scrollToNewestMessage() {
        if (messageAdapter.messages.isEmpty()) return
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(messageAdapter.messages.size - 1, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        ContactUtils.currentChatContactId = ""
        // The binding is dropped here, so binding must not be touched after onDestroy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        if (binding.etMessage.visibility == View.VISIBLE) {
            binding.etMessage.requestFocus()
        }
        // The popup is built on each resume and released on pause, so it never outlives the
        // visible screen.
        emojiPopup = EmojiPopup.Builder.fromRootView(binding.root)
            .setOnEmojiPopupShownListener {
                binding.ivEmoji.setImageResource(R.drawable.ic_keyboard)
            }
            .setOnEmojiPopupDismissListener {
                binding.ivEmoji.setImageResource(R.drawable.ic_emoji_contact)
            }
            .setPageTransformer(PageTransformer())
            .build(binding.etMessage)
    }

    override fun onPause() {
        super.onPause()
        // An empty field deletes any stored draft, so cleared text does not come back.
        if (!binding.etMessage.text.isNullOrEmpty()) {
            viewModel.saveDraft(binding.etMessage.text.toString())
        } else {
            viewModel.deleteDraft()
        }
        emojiPopup?.release()
        emojiPopup = null
        ViewUtils.hideKeyboard(requireActivity())
    }

    override fun onNavBackPressed() {
        TeamLinkFragment.navigateSafely(
            findNavController(),
            R.id.exit_conference,
        )
    }

    override fun onBackPressed(): Boolean {
        TeamLinkFragment.navigateSafely(
            findNavController(),
            R.id.exit_conference,
        )
        // Returning true marks the back press as handled.
        return true
    }

    companion object {
        const val LIMIT_FILE_SIZE = 50000000
        @JvmStatic
        fun newInstance() = ContactChatFragment()
    }
}
