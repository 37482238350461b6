/*
 * Lets the user pick members of a group conversation and remove them after confirming. The
 * conversation id from the arguments goes to the view model, and the fragment then observes its
 * LiveData: the conversation sets the toolbar title, groupContacts feeds the searchable list, and
 * finished closes the screen. Selection lives in GroupRemoveAdapter, which reports back through
 * onAdd and onRemove. Those callbacks keep a strip of avatar images in step with the selection,
 * matched by contact id, and turn the toolbar done button on or off. The done button opens a
 * confirmation dialog that hands the selected ids to the view model.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.databinding.FragmentGroupRemoveMemberBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.ContactSelectListener
import app.velrania.teamlink.view.adapter.GroupRemoveAdapter
import app.velrania.teamlink.viewmodel.GroupRemoveMemberViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GroupRemoveMemberFragment : Hilt_GroupRemoveMemberFragment<FragmentGroupRemoveMemberBinding>(),
    ContactSelectListener {

    /**
     * Assigned inside setupView, so search, the key listener and the selection callbacks all
     * depend on setupView having run first.
     */
    private lateinit var adapter: GroupRemoveAdapter
    private val vm: GroupRemoveMemberViewModel by viewModels()

    /**
     * Last non-empty list from vm.groupContacts; search always filters this list rather than what
     * the adapter is showing.
     */
    private var contacts: List<Contact> = mutableListOf()
    /**
     * Kept so that a newly arriving contact list is filtered again with whatever text is already
     * typed.
     */
    private var keyword = ""

    private var conversationId = ""

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentGroupRemoveMemberBinding = FragmentGroupRemoveMemberBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes an empty id, which is still passed to the view model.
        conversationId = arguments?.getString("EXTRA_CONVERSATION_ID") ?: ""
        vm.initConversation(conversationId)

        setupView()
    }

    private fun setupView() {

        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.remove))

        binding.rvContacts.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            // A non-null row click is handed to the adapter's own onContactClick, the same entry
            // point that tapping an avatar in the selected strip uses.
            adapter = GroupRemoveAdapter(requireContext(), onItemClick = {
                it?.run {
                    this@GroupRemoveMemberFragment.adapter.onContactClick(it)
                }
            }).also { removeAdapter ->
                this@GroupRemoveMemberFragment.adapter = removeAdapter
                removeAdapter.selectListener = this@GroupRemoveMemberFragment
            }
        }

        vm.conversation.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            vm.onConversation(it)

            // The title shows the number of participant ids in the conversation, which replaces
            // the plain "remove" title set above.
            val title = getString(app.velrania.teamlink.R.string.members, it.toParticipantIds().size.toString())
            initActionBar(binding.includeToolbar.toolbarDefault, title)
        }

        vm.groupContacts.observe(viewLifecycleOwner) {
            // On an empty list, contacts is not cleared, so search keeps working on the previous
            // list while the empty state is showing.
            if (it.isEmpty()) {
                binding.emptyContainer.isVisible = true
                binding.container.isGone = true
                return@observe
            } else {
                binding.emptyContainer.isGone = true
                binding.container.isVisible = true
                contacts = it
                // Reapplies the current keyword so an update does not drop the user's filter.
                search(keyword)
            }
        }

        vm.finished.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().popBackStack()
                // Resets the flag so that an observer re-attaching to the same value does not pop
                // the back stack a second time.
                vm.finished.value = false
            }
        }

        binding.etKeyword.addTextChangedListener(textWatcher)
        binding.etKeyword.setOnKeyListener { _, keyCode, event ->
            // If is Backspace
            if (binding.etKeyword.text.isEmpty() && keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                adapter.removeLastSelectedContact()
            }
            false
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Every keystroke stores the text and searches again, so the list follows the field
            // without any delay.
            keyword = s.toString()
            search(keyword)
        }

        override fun afterTextChanged(s: Editable?) {}

    }

    override fun onDestroyView() {
        // Detaches the watcher while the binding is still valid, so the text change it would
        // otherwise react to cannot reach a destroyed view.
        binding.etKeyword.removeTextChangedListener(textWatcher)
        ViewUtils.hideKeyboard(requireActivity())
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        binding.etKeyword.requestFocus()
    }

    private fun search(keyword: String) {
        // Case-insensitive substring match on name or email, where a null or empty field never
        // matches. For example, the keyword "AN" matches the name "Hannah".
        var matches = contacts.filter {
            (!it.name.isNullOrEmpty() && it.name!!.lowercase().contains(keyword.lowercase())) || (!it.email.isNullOrEmpty() && it.email!!.lowercase()
                .contains(keyword.lowercase()))
        }
        matches = matches.sortedBy { it.displayName }
        // An empty keyword shows the full list in its original order through setData. Otherwise
        // only the matches are shown, sorted by displayName, through filter.
        if (keyword.isEmpty()) {
            adapter.setData(contacts)
        } else {
            adapter.filter(matches)
        }
    }

    override fun onAdd(contact: Contact) {
        val ivItem = ImageView(requireContext()).apply {
            val layoutParams = LinearLayout.LayoutParams(
                ViewUtils.dpToPxInt(requireContext(), 36f),
                ViewUtils.dpToPxInt(requireContext(), 36f)
            )
            layoutParams.marginEnd = ViewUtils.dpToPxInt(requireContext(), 8f)

            this.layoutParams = layoutParams
            // The contact id tag is how onRemove finds this avatar again.
            tag = contact.id
            setOnClickListener {
                adapter.onContactClick(contact)
            }

            if (!contact.avatarUrl.isNullOrEmpty()) {
                Glide.with(this@GroupRemoveMemberFragment).load(contact.avatarUrl)
                    .placeholder(app.velrania.teamlink.R.drawable.ic_avatar).apply(RequestOptions().transform(CircleCrop()))
                    .into(this)
            } else {
                setImageResource(app.velrania.teamlink.R.drawable.ic_avatar)
            }
        }
        binding.viewSelected.addView(ivItem)

        ensureMinWith()
        checkValid()

        // Clearing the field fires the text watcher, which calls search(""), so the full list
        // returns after each pick.
        binding.etKeyword.setText("")
        ViewUtils.hideKeyboard(requireActivity())
    }

    override fun onRemove(contact: Contact) {
        binding.viewSelected.children.find {
            it.tag == contact.id
        }?.apply {
            binding.viewSelected.removeView(this)
        }

        ensureMinWith()
        checkValid()
    }

    // Widen the selected-avatar strip with its children, keeping room for the search field.
    private fun ensureMinWith() {
        // The strip is 44dp per avatar (36dp image plus 8dp margin), capped at the search
        // container width minus 64dp. With a container of 300dp, three avatars give 132dp, and six
        // would give 264dp, which is capped at 236dp.
        val max = binding.viewSearchContainer.width
        val surplus = ViewUtils.dpToPxInt(requireContext(), 64f)
        val ivWidth = ViewUtils.dpToPxInt(requireContext(), 44f) * binding.viewSelected.childCount
        val constraintW = ivWidth.coerceAtMost(max - surplus)
        binding.viewSelectedContainer.layoutParams =
            LinearLayout.LayoutParams(constraintW, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun checkValid() {
        binding.includeToolbar.run {
            // The done button is dimmed and has no listener while nothing is selected, so the
            // dialog only opens with at least one contact.
            if (adapter.getSelectedContacts().isNotEmpty()) {
                ivDone.alpha = 1f
                ivDone.setOnClickListener {
                    showRemoveMemberDialog()
                }
            } else {
                ivDone.alpha = 0.5f
                ivDone.setOnClickListener(null)
            }
        }
    }

    private fun showRemoveMemberDialog() {
        // This local list shadows the contacts field, and it is the selection at the moment the
        // dialog is built.
        val contacts = adapter.getSelectedContacts()
        // For one or two contacts, the message names them. For three or more, it names the first
        // two and counts the rest, so five selected gives two names and "3". The else case covers
        // an empty list.
        val alertText = when (contacts.size) {
            1 -> getString(app.velrania.teamlink.R.string.adminRemoveMemberAlert, contacts[0].displayName)
            2 -> getString(app.velrania.teamlink.R.string.adminRemoveTwoMembersAlert, contacts[0].displayName, contacts[1].displayName)
            in 3..Int.MAX_VALUE -> getString(
                app.velrania.teamlink.R.string.adminRemoveManyMembersAlert,
                contacts[0].displayName,
                contacts[1].displayName,
                (contacts.size - 2).toString()
            )
            else -> getString(app.velrania.teamlink.R.string.adminRemoveMemberAlert, "")
        }

        val dialog = AlertDialog.Builder(requireContext()).setCancelable(false)
            .setTitle(app.velrania.teamlink.R.string.removeMembers).setMessage(alertText).setNegativeButton(
                app.velrania.teamlink.middleware.R.string.cancel
            ) { d, _ ->
                d?.dismiss()
            }.setPositiveButton(app.velrania.teamlink.middleware.R.string.remove) { _, _ ->
                vm.removeMembers(contacts.map { it.id })
            }.create()

        dialog.show()
    }

}
