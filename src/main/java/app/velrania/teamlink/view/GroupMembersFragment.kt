/*
 * Shows a group conversation's members in a searchable list, with a toolbar that depends on
 * whether the signed-in user owns the conversation. The conversation id from the arguments goes to
 * the view model, and the fragment then reacts to its LiveData: conversation updates set the
 * member count and pick a toolbar, member lists are stored and filtered by the typed keyword, and
 * two flags close the action dialog or leave the screen. Typing filters the stored list locally,
 * without calling the view model. Tapping a member opens one of two destinations.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentGroupMembersBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.GroupMembersAdapter
import app.velrania.teamlink.viewmodel.GroupMembersViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class GroupMembersFragment : Hilt_GroupMembersFragment<FragmentGroupMembersBinding>() {

    @Inject
    lateinit var authenticator: Authenticator

    private val vm: GroupMembersViewModel by viewModels()

    private lateinit var adapter: GroupMembersAdapter

    /**
     * Last non-empty list from vm.groupContacts; search filters this copy, so it stays empty until
     * the first non-empty list arrives.
     */
    private var contacts = mutableListOf<Contact>()
    /**
     * Kept so that a list arriving later is filtered by the text already typed.
     */
    private var keyword = ""
    /**
     * Set only while the owner's action dialog exists; cleared on the view model's dismiss signal
     * and in onDestroyView.
     */
    private var membersDialog: GroupMembersDialogFragment? = null

    private var isAdmin = false

    private var conversationId = ""

    override fun inflate(
        inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean
    ) = FragmentGroupMembersBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument yields an empty id, which is still passed to the view model and later
        // to the add-member screen.
        conversationId = arguments?.getString("EXTRA_CONVERSATION_ID") ?: ""
        vm.initConversation(conversationId)
        setupView()
    }

    private fun setupView() {
        // Both toolbars show a count of "0" until the first conversation arrives; the observer
        // below hides one of them.
        initActionBar(
            binding.includeToolbar.toolbarDefault,
            getString(R.string.members, "0")
        )
        initActionBar(
            binding.includeToolbarAdmin.toolbarDefault,
            getString(R.string.members, "0")
        )

        binding.rvContacts.setHasFixedSize(true)

        requireContext().apply {
            binding.rvContacts.layoutManager = LinearLayoutManager(this)
            adapter = GroupMembersAdapter(this, vm) { contact ->
                contact?.let {
                    // Members who are neither saved contacts nor the signed-in user open
                    // group_contact; all others open contact. The !! throws if no account is
                    // signed in.
                    if (!vm.isContact(contact) && contact.id != authenticator.account!!.profileId) {
                        navigateSafely(
                            findNavController(),
                            R.id.group_contact,
                            Bundle().apply { putSerializable("EXTRA_CONTACT", contact as Serializable) },
                            navigationOptions
                        )
                    } else {
                        navigateSafely(
                            findNavController(),
                            R.id.contact,
                            Bundle().apply { putSerializable("EXTRA_CONTACT", contact as Serializable) },
                            navigationOptions
                        )
                    }
                }
            }

            binding.rvContacts.adapter = adapter
        }

        binding.includeToolbarAdmin.ivMoreOptions.setOnClickListener {
            showActionDialog()
        }
        binding.includeToolbar.tvAddPeople.setOnClickListener {
            navigateSafely(
                findNavController(),
                R.id.group_add_member,
                Bundle().apply {
                    putString("EXTRA_CONVERSATION_ID", conversationId)
                },
                navigationOptions
            )
        }

        vm.conversation.observe(viewLifecycleOwner) {
            it?.let { conversation ->
                vm.onConversation(conversation)
                // Recomputed on every conversation update, so a change of owner swaps the toolbars
                // on the next emission.
                isAdmin = authenticator.account!!.profileId == (conversation.property?.owner)

                // The count is the number of participant ids; with three ids, "3" fills the
                // members string.
                initActionBar(
                    binding.includeToolbar.toolbarDefault,
                    getString(R.string.members, "${conversation.toParticipantIds().size}")
                )
                initActionBar(
                    binding.includeToolbarAdmin.toolbarDefault,
                    getString(R.string.members, "${conversation.toParticipantIds().size}")
                )
                if (isAdmin) {
                    binding.includeToolbarAdmin.root.visibility = View.VISIBLE
                    binding.includeToolbar.root.visibility = View.GONE
                } else {
                    binding.includeToolbarAdmin.root.visibility = View.GONE
                    binding.includeToolbar.root.visibility = View.VISIBLE
                }
            }
        }

        // An empty list only swaps the visible containers; contacts and the adapter keep their
        // previous data.
        vm.groupContacts.observe(viewLifecycleOwner) { list ->
            if (list.isEmpty()) {
                binding.emptyContainer.visibility = View.VISIBLE
                binding.container.visibility = View.GONE
            } else {
                binding.emptyContainer.visibility = View.GONE
                binding.container.visibility = View.VISIBLE

                contacts = list
                // Filters the new list with the current keyword, so a refresh keeps what the user
                // typed.
                search(keyword)
            }
        }

        vm.dismissDialog.observe(viewLifecycleOwner) {
            if (it) {
                // The dialog is dismissed only on a true value; false emissions are ignored.
                membersDialog?.dismiss()
                membersDialog = null
            }
        }

        vm.finished.observe(viewLifecycleOwner) {
            if (it) {
                navigateSafely(
                    findNavController(),
                    R.id.exit_conference
                )
                // Reset after navigating so that the same true value, seen again by a new
                // observer, does not navigate twice.
                vm.finished.value = false
            }
        }

        // Added for each view and removed in onDestroyView, so one watcher stays on the current
        // field.
        binding.etKeyword.addTextChangedListener(textWatcher)
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Stores the whole field text on every change, not just the edited range.
            keyword = s.toString()
            search(keyword)
        }
    }

    override fun onDestroyView() {
        binding.etKeyword.removeTextChangedListener(textWatcher)
        ViewUtils.hideKeyboard(requireActivity())
        // Dismissed with the view so the dialog does not outlive the screen that opened it.
        membersDialog?.dismiss()
        membersDialog = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen focuses the search field again.
        binding.etKeyword.requestFocus()
    }

    // Case-insensitive match of the keyword against a contact's name or email
    private fun search(keyword: String) {
        if (keyword.isEmpty()) {
            adapter.setData(contacts)
        } else {
            // A contact whose name and email are both null never matches a non-empty keyword; "dA"
            // matches the name "Dana" because both sides are lowercased.
            adapter.setData(
                contacts.filter { it.name?.lowercase()?.contains(keyword.lowercase()) == true
                        || it.email?.lowercase()?.contains(keyword.lowercase()) == true
                }
            )
        }
    }

    private fun showActionDialog() {
        // Repeated taps while the dialog is showing do not stack a second dialog.
        if (membersDialog?.isAdded == true) {
            return
        }

        membersDialog = GroupMembersDialogFragment(conversationId)
        // The style is set before show so that the dialog is created without a frame.
        membersDialog?.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.custom_dialog)
        membersDialog?.show(requireActivity().supportFragmentManager, "group_members")
    }
}
