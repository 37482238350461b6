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
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentCreateGroupBinding
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.ContactSelectListener
import app.velrania.teamlink.view.adapter.CreateGroupAdapter
import app.velrania.teamlink.viewmodel.CreateGroupViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateGroupFragment : Hilt_CreateGroupFragment<FragmentCreateGroupBinding>(), ContactSelectListener {

    val vm by viewModels<CreateGroupViewModel>()
    private lateinit var adapter: CreateGroupAdapter

    private var contacts: List<Contact> = ArrayList()
    private var keyword: String = ""

    private var conversationId: String? = null

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentCreateGroupBinding {
        // Always false, because the FragmentManager attaches the fragment's view itself.
        return FragmentCreateGroupBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        conversationId = arguments?.getString("EXTRA_CONVERSATION_ID")

        setupView()
    }

    private fun setupView() {
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.newGroup))

        binding.rvContacts.setHasFixedSize(true)
        binding.rvContacts.layoutManager = LinearLayoutManager(requireContext())
        adapter = CreateGroupAdapter(requireContext()) {
            it?.let { adapter.onContactClick(it) }
        }
        adapter.selectListener = this
        binding.rvContacts.adapter = adapter

        vm.allContacts.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                binding.emptyContainer.visibility = View.VISIBLE
                binding.container.visibility = View.GONE
                binding.includeToolbar.ivDone.visibility = View.GONE
            } else {
                binding.emptyContainer.visibility = View.GONE
                binding.container.visibility = View.VISIBLE
                binding.includeToolbar.ivDone.visibility = View.VISIBLE

                contacts = it
                // Re-applying the current keyword keeps the typed filter when the contact list
                // updates.
                search(keyword)
            }
        }

        binding.etKeyword.addTextChangedListener(textWatcher)
        // Backspace on an empty keyword removes the last selected contact
        binding.etKeyword.setOnKeyListener { _, keyCode, event ->
            val text = binding.etKeyword.text
            // Key listeners get both ACTION_DOWN and ACTION_UP, so checking for DOWN removes only
            // one contact per press.
            if (text.isEmpty() && keyCode == KeyEvent.KEYCODE_DEL
                && event.action == KeyEvent.ACTION_DOWN
            ) {
                adapter.removeLastSelectedContact()
            }

            // Returning false lets the EditText still handle the key itself.
            return@setOnKeyListener false
        }

        vm.processing.observe(viewLifecycleOwner) {
            if (it) {
                // Done stays disabled while a create request is running. Once it ends,
                // checkInvitable restores it from the current selection.
                binding.includeToolbar.ivDone.setOnClickListener(null)
                binding.includeToolbar.ivDone.alpha = 0.5f
            } else {
                checkInvitable()
            }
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

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            keyword = s.toString()
            search(keyword)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    private fun search(keyword: String) {
        val chosen = contacts.filter {
            (!it.name.isNullOrEmpty() && it.name!!.lowercase().contains(keyword.lowercase()))
                    || (!it.email.isNullOrEmpty() && it.email!!.lowercase()
                .contains(keyword.lowercase()))
        }.sortedBy {
            it.displayName
        }
        // An empty keyword shows the full contact list unsorted. Otherwise only contacts whose
        // name or email contains the keyword, ignoring case, are shown, sorted by display name.
        // Contacts with a null or empty name and email never match.
        if (keyword.isEmpty()) {
            adapter.setData(contacts)
        } else {
            adapter.filter(chosen)
        }
    }

    override fun onAdd(contact: Contact) {
        val view = ImageView(requireContext())

        val imageSize = ViewUtils.dpToPxInt(requireContext(), 36.0f)
        val width = ViewUtils.dpToPxInt(requireContext(), 36.0f)

        val lp = LinearLayout.LayoutParams(width, imageSize)
        lp.marginEnd = ViewUtils.dpToPxInt(requireContext(), 8.0f).toInt()
        view.layoutParams = lp
        // onRemove finds this avatar by its tag, so the tag must be the contact id.
        view.tag = contact.id

        view.setOnClickListener {
            adapter.onContactClick(contact)
        }

        if (contact.avatarUrl.isNullOrEmpty()) {
            view.setImageResource(R.drawable.ic_avatar)
        } else {
            Glide.with(this).load(contact.avatarUrl)
                .placeholder(R.drawable.ic_avatar)
                .apply(RequestOptions().transform(CircleCrop())).into(view)
        }
        binding.viewSelected.addView(view)

        ensureMinWith()
        checkInvitable()
        // Clearing the text fires the watcher, which runs search("") and restores the full list.
        binding.etKeyword.setText("")
        ViewUtils.hideKeyboard(requireActivity())
    }

    override fun onRemove(contact: Contact) {
        for (iv in binding.viewSelected.children) {
            if (iv.tag == contact.id) {
                binding.viewSelected.removeView(iv)
                // Only the first avatar with a matching tag is removed.
                break
            }
        }

        ensureMinWith()

        checkInvitable()
    }

    // Grows the selected avatars area per contact while keeping room for the keyword input
    private fun ensureMinWith() {
        val searchViewWidth = binding.viewSearchContainer.width
        val keywordMinWith = ViewUtils.dpToPxInt(requireContext(), 64.0f)
        val selectedViewWidth = ViewUtils.dpToPxInt(
            requireContext(),
            44.0f
        ) * binding.viewSelected.childCount

        // Width is 44dp per selected avatar (36dp image plus 8dp end margin), capped so at least
        // 64dp stays for the keyword field. At density 2 with three selected and a 600px search
        // row: min(88*3, 600-128) = 264px.
        val containerWidth = selectedViewWidth.coerceAtMost(searchViewWidth - keywordMinWith)
        binding.viewSelectedContainer.layoutParams =
            LinearLayout.LayoutParams(containerWidth, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun checkInvitable() {
        if (adapter.getSelectedContacts().isNotEmpty()) {
            binding.includeToolbar.ivDone.setOnClickListener {
                // The selection is read when Done is tapped, not when this listener is set.
                vm.createGroup(
                    adapter.getSelectedContacts().map { it.id },
                    getString(R.string.groupName)
                )
            }
            binding.includeToolbar.ivDone.alpha = 1.0f
        } else {
            binding.includeToolbar.ivDone.setOnClickListener(null)
            binding.includeToolbar.ivDone.alpha = 0.5f
        }
    }

}
