/*
 * Lists chat files in a vertical RecyclerView whose data comes from a ChatViewModel shared with
 * the parent fragment. Two LiveData events drive the list: chatFilesChanged is handled as a single
 * append, and chatFileUpdated names one file whose row is redrawn, after which the event is
 * cleared. The binding exists only between onCreateView and onDestroyView.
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

import app.velrania.teamlink.databinding.FragmentFileBinding
import app.velrania.teamlink.view.adapter.ChatFileAdapter
import app.velrania.teamlink.viewmodel.ChatViewModel

class FileFragment : Fragment() {

    companion object {

        @JvmStatic
        fun newInstance(): FileFragment {
            return FileFragment()
        }
    }

    /**
     * This property is only valid between onCreateView and
     * onDestroyView.
     */
    private var _binding: FragmentFileBinding? = null
    /**
     * Throws if accessed before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoping to the parent fragment gives this fragment the same view model instance as its
     * parent; requireParentFragment throws if the fragment is not nested.
     */
    private val viewModel : ChatViewModel by viewModels(
            ownerProducer = {
                requireParentFragment()
            }

    )

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = ChatFileAdapter(requireContext(), viewModel)
        // Turning off change animations stops the cross-fade that notifyItemChanged would
        // otherwise play each time a row is rebound.
        binding.recyclerView.itemAnimator?.let {
            when (it) {
                is SimpleItemAnimator -> {
                    it.supportsChangeAnimations = false
                }
            }
        }

        viewModel.chatFilesChanged.observe(viewLifecycleOwner) {
            // Every event is treated as one item added at the end: with 3 files, position 2 is
            // notified. An empty list would give -1.
            binding.recyclerView.adapter?.notifyItemInserted(viewModel.conferenceComponent.chatFiles.size - 1)
        }

        viewModel.chatFileUpdated.observe(viewLifecycleOwner) {
            it?.let { updatedFile ->
                val oldFileIndex = viewModel.conferenceComponent.chatFiles.indexOf(updatedFile)
                if (oldFileIndex > -1 ) {
                    binding.recyclerView.adapter?.notifyItemChanged(
                            oldFileIndex
                    )
                }
                // Resetting to null re-runs this observer with null, which the let skips; this
                // stops a recreated view from replaying the last update.
                viewModel.chatFileUpdated.value = null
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
