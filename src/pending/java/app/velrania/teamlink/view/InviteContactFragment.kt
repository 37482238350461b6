package app.velrania.teamlink.view

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentInviteContactBinding
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.ContactSelectListener
import app.velrania.teamlink.view.adapter.InviteContactAdapter
import app.velrania.teamlink.viewmodel.InviteContactViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min

@AndroidEntryPoint
class InviteContactFragment : Hilt_InviteContactFragment<FragmentInviteContactBinding>(), ContactSelectListener {

    private var meetingId: String? = null

    override val vm: InviteContactViewModel by viewModels()

    private lateinit var adapter: InviteContactAdapter

    private var contacts: List<Contact> = mutableListOf()

    private var keyword: String = ""

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentInviteContactBinding {
        // attachToRoot is ignored; the fragment's view is attached by the fragment manager.
        return FragmentInviteContactBinding.inflate(inflater, container, false)
    }

    override fun setupView() {
        initActionBar(binding.includeToolbar.toolbarDefault, getString(app.velrania.teamlink.middleware.R.string.inviteYourContacts))

        meetingId = arguments?.getString("EXTRA_MEETING_ID")

        binding.rvContacts.setHasFixedSize(true)

        binding.rvContacts.layoutManager = LinearLayoutManager(requireContext())
        adapter = InviteContactAdapter(requireContext(), ::onContactClick)
        adapter.selectListener = this
        binding.rvContacts.adapter = adapter

        // Re-applying the current keyword keeps the list filtered when contacts reload.
        vm.allContacts.observe(viewLifecycleOwner) {
            contacts = it
            search(keyword)
        }

        binding.etKeyword.addTextChangedListener(textWatcher)
        // Backspace on an empty search field removes the last selected contact
        binding.etKeyword.setOnKeyListener { _, keyCode, event ->
            if (binding.etKeyword.text.isEmpty()) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Only the key-down counts, so one press removes one contact rather than one
                    // per down and up event.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        adapter.removeLastSelectedContact()
                    }
                }
            }
            // Returning false lets the field still handle the key itself.
            false
        }

        vm.finish.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        binding.etKeyword.removeTextChangedListener(textWatcher)
        ViewUtils.hideKeyboard(requireActivity())
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        binding.etKeyword.requestFocus()
    }

    private fun search(keyword: String) {
        // An empty keyword shows every contact through setData rather than the filter path.
        if (keyword.isEmpty()) {
            adapter.setData(contacts, vm.contactsInvitable)
            return
        }

        // Case-insensitive substring match on name or email; a null or empty field never matches.
        contacts.filter {
            (!it.name.isNullOrEmpty() && it.name!!.lowercase().contains(keyword.lowercase())) || (!it.email.isNullOrEmpty() && it.email!!.lowercase().contains(keyword.lowercase()))
        }.also {
            if (keyword.isEmpty()) {
                adapter.setData(contacts, vm.contactsInvitable)
            } else {
                adapter.filter(it)
            }
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            keyword = s.toString()
            search(keyword)

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    private fun onContactClick(contact: Contact?) {
        contact?.let { contactDisplay ->
            adapter.onContactClick(contactDisplay)
        }
    }

    override fun onAdd(contact: Contact) {
        val selected = ImageView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                    ViewUtils.dpToPxInt(requireContext(), 36f),
                    ViewUtils.dpToPxInt(requireContext(), 36f)
            ).apply {
                marginEnd = ViewUtils.dpToPxInt(requireContext(), 8f)
            }
            // onRemove finds this avatar by its tag, so the tag must stay the contact id.
            tag = contact.id
            setOnClickListener {
                adapter.onContactClick(contact)
            }
            if (!contact.avatarUrl.isNullOrEmpty()) {
                Glide.with(this@InviteContactFragment)
                        .load(contact.avatarUrl)
                        .placeholder(R.drawable.ic_avatar)
                        .apply(RequestOptions().transform(CircleCrop()))
                        .into(this)
            } else {
                setImageResource(R.drawable.ic_avatar)
            }
        }
        binding.viewSelected.addView(selected)
        ensureMinWith()

        checkInvitable()

        // Clearing the text fires the text watcher with an empty keyword, which restores the full
        // contact list.
        binding.etKeyword.setText("")
        ViewUtils.hideKeyboard(requireActivity())
    }

    override fun onRemove(contact: Contact) {
        // If no avatar carries this id, nothing is removed.
        binding.viewSelected.children.find { it.tag == contact.id }?.let {
            binding.viewSelected.removeView(it)
        }
        ensureMinWith()

        checkInvitable()
    }

    private fun ensureMinWith() {
        // Each avatar takes 36dp plus an 8dp end margin, so 44dp per contact, capped so the search
        // field keeps 64dp. With 3 selected that is 132dp, unless the search container is narrower
        // than 196dp.
        binding.viewSelectedContainer.layoutParams = LinearLayout.LayoutParams(
                min((ViewUtils.dpToPxInt(requireContext(), 44f) * binding.viewSelected.childCount), binding.viewSearchContainer.width - ViewUtils.dpToPxInt(requireContext(), 64f)), ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private fun checkInvitable() {
        // The done button is only clickable while at least one contact is selected.
        if (adapter.getSelectedContacts().isNotEmpty()) {
            binding.includeToolbar.ivDone.apply {
                setOnClickListener {
                    // The selection is read at click time, so later changes are included. With no
                    // meeting id the click does nothing.
                    meetingId?.also {
                        vm.inviteContacts(it, adapter.getSelectedContacts())
                    }
                }
                setImageResource(R.drawable.ic_chat_send)
            }
        } else {
            binding.includeToolbar.ivDone.apply {
                setOnClickListener(null)
                setImageResource(R.drawable.ic_chat_send_disable)
            }
        }
    }

}
