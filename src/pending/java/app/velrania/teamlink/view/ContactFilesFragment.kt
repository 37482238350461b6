package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentContactFilesBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.view.adapter.ContactFileAdapter
import app.velrania.teamlink.viewmodel.ContactFilesViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ContactFilesFragment : Hilt_ContactFilesFragment<FragmentContactFilesBinding>() {
    private lateinit var fileAdapter: ContactFileAdapter

    private val vm: ContactFilesViewModel by viewModels()
    private lateinit var contact: Contact
    private lateinit var conversationId: String

    @Inject
    lateinit var authenticator: Authenticator
    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentContactFilesBinding {
        // Always passes false, ignoring attachToRoot, because the fragment manager adds the
        // returned view to the container itself.
        return FragmentContactFilesBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.files))
        // Requires an EXTRA_CONTACT argument; if it is missing, this cast throws instead of
        // yielding null.
        contact = arguments?.getSerializable("EXTRA_CONTACT") as Contact
        // A missing conversation id becomes an empty string rather than null.
        conversationId = arguments?.getString("EXTRA_CONVERSATION_ID", "") ?: ""
        vm.init(contact.id, conversationId)
        
        // Initialize adapter
        fileAdapter = ContactFileAdapter(requireContext(), authenticator, contact, vm)
        
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = fileAdapter
        }
        
        // Tied to the view lifecycle so the observer is removed when the view is destroyed and
        // never updates a stale adapter.
        vm.fileMessages.observe(viewLifecycleOwner) { messages ->
            fileAdapter.updateMessages(messages)
        }
    }
}
