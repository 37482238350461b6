/*
 * Shows the contacts whose name or e-mail contains a keyword taken from the fragment's arguments,
 * in a vertical list. Each time the view model's contact list changes, it is filtered and given to
 * the adapter. Tapping a row opens the chat destination with that contact in a bundle.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.databinding.FragmentContactSearchResultBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.view.adapter.ContactSearchResultAdapter
import app.velrania.teamlink.viewmodel.ContactSearchResultViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class ContactSearchResultFragment : Hilt_ContactSearchResultFragment<FragmentContactSearchResultBinding>() {

    private lateinit var contactAdapter: ContactSearchResultAdapter
    private val vm: ContactSearchResultViewModel by viewModels()
    /**
     * When the keyword is empty, contains("") is true, so every contact with a non-empty name or
     * e-mail passes the filter.
     */
    private var keyword = ""

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentContactSearchResultBinding {
        // Passes false instead of attachToParent, so the root view is never attached here.
        return FragmentContactSearchResultBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before the observer is registered, so the first filtered list already uses the
        // keyword.
        keyword = arguments?.getString("EXTRA_SEARCH_KEYWORD") ?: ""
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.contacts))
        binding.rvContacts.setHasFixedSize(true)
        binding.rvContacts.layoutManager = LinearLayoutManager(requireContext())

        // The adapter is built before the observer is registered, because the lateinit field must
        // be set before setData runs.
        contactAdapter = ContactSearchResultAdapter(requireContext()) { contact: Contact ->
            val bundle = Bundle()
            bundle.putSerializable("EXTRA_CONTACT", contact)
            TeamLinkFragment.navigateSafely(
                findNavController(),
                app.velrania.teamlink.R.id.contact_chat,
                bundle,
                TeamLinkFragment.navigationOptions
            )
        }

        // Both sides are lowercased with Locale.ROOT, so keyword "ANN" matches e-mail "joanna@x".
        // A contact with neither a name nor an e-mail is always dropped.
        vm.allContacts.observe(viewLifecycleOwner) { contacts ->
            // Keep contacts whose name or e-mail contains the keyword, ignoring case
            val list = contacts.filter { contact ->
                (!contact.name.isNullOrEmpty() && contact.name!!.lowercase(Locale.ROOT).contains(keyword.lowercase(Locale.ROOT)))
                        || (!contact.email.isNullOrEmpty() && contact.email!!.lowercase(Locale.ROOT).contains(keyword.lowercase(Locale.ROOT)))
            }
            // Each new emission replaces the adapter's data with the newly filtered list.
            contactAdapter.setData(list)
        }
        binding.rvContacts.adapter = contactAdapter
    }
}
