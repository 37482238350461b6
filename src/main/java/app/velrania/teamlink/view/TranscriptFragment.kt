/*
 * Shows a live transcript list from a view model shared with the parent fragment, and lets the
 * user save the transcript to a text file and share it. The list is filled once when the view is
 * created, then resubmitted each time the view model signals a change; both read
 * conferenceComponent.transcriptMessages. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.velrania.teamlink.databinding.FragmentTranscriptBinding
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.middleware.util.TranscriptUtils
import app.velrania.teamlink.view.adapter.TranscriptAdapter
import app.velrania.teamlink.viewmodel.ChatViewModel
import org.greenrobot.eventbus.EventBus

class TranscriptFragment: Fragment() {

    private var _binding: FragmentTranscriptBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so delayed callbacks check
     * _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the parent fragment, so this fragment must be hosted inside one and shares its
     * ChatViewModel instance.
     */
    private val viewModel: ChatViewModel by viewModels(ownerProducer = ::requireParentFragment)

    companion object {
        @JvmStatic
        fun newInstance() = TranscriptFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTranscriptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                // Anchors items to the bottom, like a chat, so the newest line stays in view.
                stackFromEnd = true
            }
            adapter = TranscriptAdapter(requireContext(), viewModel)
            (adapter as TranscriptAdapter).submitList(viewModel.conferenceComponent.transcriptMessages, null)
            (itemAnimator as? SimpleItemAnimator)?.let { animator ->
                animator.supportsChangeAnimations = false
            }
        }

        binding.btnSave.setOnClickListener {
            val content = TranscriptUtils.generateTranscriptContent(requireContext(), viewModel.conferenceComponent, viewModel.conferenceComponent.transcriptMessages)
            val file = FileUtils.saveFile(requireContext(), "transcript", TranscriptUtils.getTranscriptFileName(), content)
            val context = requireContext()
            // Share and report only when the transcript file was written
            file?.path?.let { path ->
                FileUtils.shareTxtFile(context, path)
                EventBus.getDefault().post(AnalyticsEvent("LiveTranscript", "SaveLiveTranscript"))
            }
        }


        viewModel.transcriptMessagesChanged.observe(viewLifecycleOwner) {
            // Read before submitting, because the new items will add scrollable space below; false
            // means the user was already at the last row.
            val isBottomOfList = !binding.recyclerView.canScrollVertically(1)
            // Captured now so the scroll target matches this update, e.g. 12 messages scroll to
            // position 11.
            var size = viewModel.conferenceComponent.transcriptMessages.size
            (binding.recyclerView.adapter as TranscriptAdapter?)?.submitList(viewModel.conferenceComponent.transcriptMessages) {
                // The diff can finish after the view is destroyed, so the binding is checked
                // before scrolling.
                if (isBottomOfList && _binding != null) {
                    binding.recyclerView.scrollToPosition(size - 1)
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
