package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentGroupFilesBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.view.adapter.GroupFileAdapter
import app.velrania.teamlink.viewmodel.GroupFilesViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GroupFilesFragment :
    Hilt_GroupFilesFragment<FragmentGroupFilesBinding>() {

    @Inject
    lateinit var authenticator: Authenticator

    private val vm: GroupFilesViewModel by viewModels()
    lateinit var fileAdapter: GroupFileAdapter
    private var conversationId: String = ""

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGroupFilesBinding = FragmentGroupFilesBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: android.os.Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.files))

        // A missing argument yields an empty id, not null, so conversationId is always non-null.
        conversationId = arguments?.getString("EXTRA_CONVERSATION_ID", "") ?: ""
        vm.initConversation(conversationId)

        vm.conversation.observe(viewLifecycleOwner) { conversation ->
            conversation ?: return@observe
            val context = requireContext()
            // The adapter is rebuilt on every non-null conversation emission, so it always holds
            // the latest conversation.
            fileAdapter = GroupFileAdapter(
                context = context,
                authenticator = authenticator,
                conversation = conversation,
                viewModel = vm
            )
            vm.onConversation(conversation)

            binding.recyclerView.apply {
                // Changes to the adapter's content do not resize the RecyclerView itself.
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = fileAdapter
            }
            vm.fileMessages.observe(viewLifecycleOwner) { messages ->
                fileAdapter.updateMessages(messages)
            }
        }

        vm.finished.observe(viewLifecycleOwner) { isFinished ->
            if (isFinished) {
                findNavController().navigateSafely(R.id.exit_conference)
                // LiveData replays its last value to new observers; resetting it stops a recreated
                // view from navigating away again.
                vm.finished.value = false
            }
        }
    }
}
