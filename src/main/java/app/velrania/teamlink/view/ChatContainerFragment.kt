/*
 * Shows a tabbed pager of chat, file and transcript pages, with the transcript page offered only
 * to an owner, host or co-host in the main room when live transcription is on or a transcript
 * message exists. setupView builds the adapter and tab mediator, and can open the transcript page
 * when the arguments ask for it. Two view-model flags re-run the same check through updateView,
 * which rebuilds the mediator.
 */
package app.velrania.teamlink.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentChatContainerBinding
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.view.adapter.ChatFragmentAdapter
import app.velrania.teamlink.viewmodel.ChatViewModel

@AndroidEntryPoint
class ChatContainerFragment : Hilt_ChatContainerFragment<FragmentChatContainerBinding>() {

    override val vm: ChatViewModel by viewModels()

    /**
     * Kept so updateView can detach the current mediator before attaching a new one to the same
     * tab layout and pager.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentChatContainerBinding {
        // Always passes false for attaching; the container adds the view itself.
        return FragmentChatContainerBinding.inflate(inflater, container, false)
    }

    override fun setupView() {
        initActionBar(binding.includeToolbar.toolbarChat)
        // With a null local participant the result is false; a host in the MAIN room with
        // transcription off but one transcript message gets true.
        val hasTranscript = vm.conferenceComponent.inMeetingLocalParticipant?.let {
            it.isOwnerOrHostOrCoHost && vm.conferenceComponent.inMeetingRoomType == InternalRoomType.MAIN && (it.liveTranscription || vm.conferenceComponent.transcriptMessages.any { t -> t.isTranscript })
        } ?: false
        val titles = listOf(getString(R.string.chats), getString(R.string.files), getString(R.string.transcript))
        binding.pager.adapter = ChatFragmentAdapter(this, hasTranscript)
        // The callback runs once per tab and also moves the pager to that tab, so the pager ends
        // on the last tab configured.
        tabMediator = TabLayoutMediator(binding.includeToolbar.tabLayout, binding.pager) { tab, position ->
            tab.text = titles[position]
            binding.pager.setCurrentItem(position, true)
        }.apply { attach() }
        // Moves the pager back to the first page after the mediator callback changed it.
        binding.pager.currentItem = 0

        // 检查是否有传递页面参数
        val extraPage = arguments?.getString(EXTRA_PAGE)
        if (extraPage == PAGE_TRANSCRIPT) {
            // 确保适配器已经设置好并且有转录标签
            val adapter = binding.pager.adapter as ChatFragmentAdapter
            // A count above two means the adapter exposes the transcript page at index 2.
            if (adapter.itemCount > 2) {
                // 延迟切换到转录页
                binding.pager.postDelayed({
                    // The 100 ms delay can outlast the view, so the binding is checked first.
                    if (_binding != null) {
                        binding.pager.currentItem = 2
                    }
                }, 100)
                // 清除参数
                arguments?.remove(EXTRA_PAGE)
            }
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()

        vm.hostTranscriptChanged.observe(viewLifecycleOwner) {
            if (it) {
                updateView()
            }
        }

        vm.liveTranscriptStateChanged.observe(viewLifecycleOwner) {
            if (it) {
                updateView()
            }
        }
    }

    private fun updateView() {
        // Read before notifyDataSetChanged so the same page can be selected again afterwards.
        val currentPage = binding.pager.currentItem
        val hasTranscript = vm.conferenceComponent.inMeetingLocalParticipant?.let {
            it.isOwnerOrHostOrCoHost && vm.conferenceComponent.inMeetingRoomType == InternalRoomType.MAIN && (it.liveTranscription || vm.conferenceComponent.transcriptMessages.any { t -> t.isTranscript })
        } ?: false
        val titles = listOf(getString(R.string.chats), getString(R.string.files), getString(R.string.transcript))
        (binding.pager.adapter as ChatFragmentAdapter).hasTranscript = hasTranscript
        (binding.pager.adapter as ChatFragmentAdapter).notifyDataSetChanged()

        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.includeToolbar.tabLayout, binding.pager) { tab, position ->
            tab.text = titles[position]
            // Only the tab that matches the saved page is selected, so the rebuild keeps the user
            // on it.
            if (currentPage == position) {
                binding.pager.setCurrentItem(position, true)
            }
        }.apply { attach() }
    }

    override fun onDestroyView() {
        binding.rootLayout.removeView(binding.includeToolbar.toolbarChat)
        binding.rootLayout.removeView(binding.pager)
        super.onDestroyView()
    }


    companion object {
        /**
         * Argument key; PAGE_TRANSCRIPT is the only value that changes the opening page.
         */
        const val EXTRA_PAGE = "EXTRA_PAGE"
        const val PAGE_TRANSCRIPT = "PAGE_TRANSCRIPT"
    }
}
