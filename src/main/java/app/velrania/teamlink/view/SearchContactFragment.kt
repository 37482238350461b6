/*
 * Filters contacts and group conversations in memory as the user types, showing matches in two
 * lists. From each, the user can open a chat or a full result screen. Two view-model streams fill
 * cached lists, and every text change stores the keyword and reruns the filter over those caches.
 * Two flags make a load trigger the filter only once both streams have delivered. Row clicks pass
 * the chosen item, and header clicks pass the current keyword, to navigation in a bundle.
 */
package app.velrania.teamlink.view

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentSearchContactBinding
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.SearchContactAdapter
import app.velrania.teamlink.view.adapter.SearchGroupAdapter
import app.velrania.teamlink.viewmodel.SearchContactViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
class SearchContactFragment : Hilt_SearchContactFragment<FragmentSearchContactBinding>() {

    companion object {
        const val EXTRA_SEARCH_KEYWORD = "EXTRA_SEARCH_KEYWORD"
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?, attachToRoot: Boolean
    ): FragmentSearchContactBinding {
        // The attachToRoot argument is ignored and false is always passed, so the fragment
        // machinery attaches the returned view itself.
        return FragmentSearchContactBinding.inflate(inflater, container, false)
    }

    private val vm by viewModels<SearchContactViewModel>()

    private lateinit var contactAdapter: SearchContactAdapter
    private lateinit var groupAdapter: SearchGroupAdapter

    /**
     * Both caches start empty, so a search run before loading finishes finds no contacts or
     * groups.
     */
    private var contacts: List<Contact> = ArrayList()
    private var groups: List<ContactConversation> = ArrayList()

    /**
     * Once set, these flags are never cleared here, so any later emission from either stream
     * reruns the search right away.
     */
    private var contactsInit: Boolean = false
    private var groupsInit: Boolean = false

    /**
     * Holds the latest text from the input so the data observers and the header clicks act on the
     * current query.
     */
    private var keyword: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvContacts.setHasFixedSize(true)
        binding.rvContacts.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGroups.setHasFixedSize(true)
        binding.rvGroups.layoutManager = LinearLayoutManager(requireContext())

        contactAdapter = SearchContactAdapter(requireContext()) { contact: Contact? ->
            val bundle = Bundle()
            // The contact is stored as it arrives, including null, and the chat screen reads it
            // under this key.
            bundle.putSerializable("EXTRA_CONTACT", contact)
            findNavController().navigateSafely(
                R.id.contact_chat,
                bundle,
                navigationOptions
            )
        }
        groupAdapter = SearchGroupAdapter(requireContext()) { contactConversation: ContactConversation? ->
            val bundle = Bundle()
            // Only the conversation id is passed, and it is null when the clicked item is null.
            bundle.putSerializable("EXTRA_CONVERSATION_ID", contactConversation?.id)
            findNavController().navigateSafely(
                R.id.group_chat,
                bundle,
                navigationOptions
            )
        }

        binding.viewContacts.setOnClickListener {
            val bundle = Bundle()
            // The keyword is forwarded so the full result screen can run the same query.
            bundle.putSerializable(EXTRA_SEARCH_KEYWORD, keyword)
            findNavController().navigateSafely(
                R.id.contact_search_result,
                bundle,
                navigationOptions
            )
        }

        binding.viewGroups.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_SEARCH_KEYWORD, keyword)
            findNavController().navigateSafely(
                R.id.group_search_result,
                bundle,
                navigationOptions
            )
        }

        binding.rvContacts.adapter = contactAdapter
        binding.rvGroups.adapter = groupAdapter

        // The search runs only once both contacts and groups have been loaded
        vm.allContacts.observe(viewLifecycleOwner) { result ->
            contacts = result
            contactsInit = true
            if (groupsInit) {
                search(keyword)
            }
        }

        vm.allGroups.observe(viewLifecycleOwner) { result ->
            groups = result
            groupsInit = true
            if (contactsInit) {
                search(keyword)
            }
        }

        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.etKeyword.addTextChangedListener(textWatcher)
    }

    override fun onDestroyView() {
        // The watcher calls search, which writes to binding views, so it is detached before those
        // views are torn down.
        binding.etKeyword.removeTextChangedListener(textWatcher)
        ViewUtils.hideKeyboard(requireActivity() as Activity)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard reappears after returning from a pushed screen.
        ViewUtils.showKeyboard(requireContext(), binding.etKeyword)
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs on each edit, so every keystroke refilters both caches.
            keyword = s.toString()
            search(keyword)
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    private fun search(keyword: String?) {
        val searchContacts: MutableList<Contact> = ArrayList()
        for (contact in contacts) {
            if (!contact.name.isNullOrEmpty() && contact.name!!.lowercase().contains(keyword!!.lowercase())) {
                searchContacts.add(contact)
                continue
            }

            if (!contact.email.isNullOrEmpty() && contact.email!!.lowercase().contains(
                    keyword!!.lowercase()
                )
            ) {
                searchContacts.add(contact)
                continue
            }
        }

        val searchGroups: MutableList<ContactConversation> = ArrayList()
        for (group in groups) {
            // Groups with a null property or an empty groupName are skipped, and only the group
            // name is compared.
            if (!group.property?.groupName.isNullOrEmpty() && group.property?.groupName?.lowercase()
                    ?.contains(
                        keyword!!.lowercase()
                    ) == true
            ) {
                searchGroups.add(group)
            }
        }

        // The empty-state view shows only when neither list has a match, and then both sections
        // are hidden.
        if (searchContacts.isEmpty() && searchGroups.isEmpty()) {
            binding.containerEmpty.visibility = View.VISIBLE
            binding.containerGroups.visibility = View.GONE
            binding.containerContacts.visibility = View.GONE
        } else {
            binding.containerEmpty.visibility = View.GONE
            if (searchContacts.isEmpty()) {
                binding.containerContacts.visibility = View.GONE
            } else {
                binding.containerContacts.visibility = View.VISIBLE
            }

            if (searchGroups.isEmpty()) {
                binding.containerGroups.visibility = View.GONE
            } else {
                binding.containerGroups.visibility = View.VISIBLE
            }
            // Adapters are refreshed only when at least one list has matches. When both are empty,
            // their sections stay hidden instead.
            contactAdapter.setData(searchContacts)
            groupAdapter.setData(searchGroups)
        }
    }
}
