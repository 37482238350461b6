/*
 * Lets the user pick contacts to add to a conversation, given by the "EXTRA_CONVERSATION_ID"
 * argument. The view model loads the conversation and the contact list. The fragment filters that
 * list by the typed keyword and hands it to the adapter. The adapter reports picks through the
 * onAdd and onRemove callbacks, which keep a strip of avatar chips and the done button in step
 * with the selection. The done button sends the selected ids to inviteMembers. When the view
 * model's finished flag turns true, the fragment navigates along exit_conference.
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
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentGroupAddMemberBinding
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.ContactSelectListener
import app.velrania.teamlink.view.adapter.GroupAddAdapter
import app.velrania.teamlink.viewmodel.GroupAddMemberViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GroupAddMemberFragment :
    Hilt_GroupAddMemberFragment<FragmentGroupAddMemberBinding>(), ContactSelectListener {

    private val vm: GroupAddMemberViewModel by viewModels()
    private lateinit var adapter: GroupAddAdapter
    /**
     * Holds the last non-empty list from allContacts. The search always filters this full list,
     * never the adapter's current view.
     */
    private var contacts: List<Contact> = arrayListOf()
    /**
     * Kept so that a fresh contact list re-applies whatever filter is already typed.
     */
    private var keyword = ""
    private var conversationId = ""

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGroupAddMemberBinding {
        return FragmentGroupAddMemberBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or key becomes an empty id, which is still passed to
        // initConversation.
        conversationId = arguments?.let {
            it.getString("EXTRA_CONVERSATION_ID")
        } ?: ""

        vm.initConversation(conversationId)
        setupView()
    }

    private fun setupView() {
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.addPeople))
        binding.rvContacts.setHasFixedSize(true)
        binding.rvContacts.layoutManager = LinearLayoutManager(requireContext())
        // Item clicks with a non-null contact go to adapter.onContactClick, the same entry point a
        // chip tap uses in onAdd.
        adapter = GroupAddAdapter(requireContext(), vm, {
            it?.let {
                adapter.onContactClick(it)
            }
        })
        adapter.selectListener = this
        binding.rvContacts.adapter = adapter

        vm.conversation.observe(viewLifecycleOwner) {
            it?.let {
                vm.onConversation(it)
            }
        }

        vm.allContacts.observe(viewLifecycleOwner) {
            // An empty list shows the empty state and hides the done button. contacts is left
            // unchanged here, so it keeps the previous list.
            if (it.isEmpty()) {
                binding.emptyContainer.visibility = View.VISIBLE
                binding.container.visibility = View.GONE
                binding.includeToolbar.ivDone.visibility = View.GONE
            } else {
                binding.emptyContainer.visibility = View.GONE
                binding.container.visibility = View.VISIBLE
                binding.includeToolbar.ivDone.visibility = View.VISIBLE
                contacts = it
                search(keyword)
            }
        }

        binding.etKeyword.addTextChangedListener(textWatcher)

        // Backspace in an empty field drops the last selected contact. Returning false lets the
        // EditText still handle the key.
        binding.etKeyword.setOnKeyListener { _, keyCode, event ->
            if (binding.etKeyword.text.isEmpty() && keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                adapter.removeLastSelectedContact()
            }
            false
        }

        vm.finished.observe(viewLifecycleOwner) {
            if (it) {
                TeamLinkFragment.navigateSafely(findNavController(), R.id.exit_conference)
                // Resetting the flag keeps a re-delivered true value from navigating a second
                // time.
                vm.finished.value = false
            }
        }

    }

    override fun onDestroyView() {
        // textWatcher is a fragment field, so it is detached here before the view goes away.
        binding.etKeyword.removeTextChangedListener(textWatcher)
        ViewUtils.hideKeyboard(requireActivity())
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        binding.etKeyword.requestFocus()
    }

    private fun search(keyword: String) {
        // A contact matches when its non-empty name or email contains the keyword, ignoring case.
        // A contact with both fields null or empty never matches. When the keyword is empty, this
        // sorted result is unused and the unsorted full list is shown instead.
        val data = contacts.filter {
            (!(it.name.isNullOrEmpty()) && it.name!!.lowercase()
                .contains(keyword.lowercase()))
                    || (!(it.email.isNullOrEmpty()) && it.email!!.lowercase()
                .contains(keyword.lowercase()))
        }.sortedBy { it.displayName }
        if (keyword.isEmpty()) {
            adapter.setData(contacts)
        } else {
            adapter.filter(data)
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            //do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            keyword = s.toString()
            search(keyword)
        }

        override fun afterTextChanged(s: Editable?) {
            //do nothing
        }
    }


    override fun onAdd(contact: Contact) {
        val imageView = ImageView(requireContext())
        val size = ViewUtils.dpToPxInt(requireContext(), 36f)
        val layoutParams = LinearLayout.LayoutParams(size, size)
        layoutParams.marginEnd = ViewUtils.dpToPxInt(requireContext(), 8f)
        imageView.layoutParams = layoutParams
        // The contact id is stored as the tag so that onRemove can find this chip again.
        imageView.tag = contact.id
        imageView.setOnClickListener {
            adapter.onContactClick(contact)
        }
        if(!contact.avatarUrl.isNullOrEmpty()){
            Glide.with(this)
                .load(contact.avatarUrl)
                .placeholder(R.drawable.ic_avatar)
                .apply(RequestOptions().transform(CircleCrop()))
                .into(imageView)
        }else{
            imageView.setImageResource(R.drawable.ic_avatar)
        }
        binding.viewSelected.addView(imageView)
        ensureMinWith()
        checkInvitable()
        // Clearing the text fires onTextChanged with an empty keyword, which restores the full
        // list.
        binding.etKeyword.setText("")
        ViewUtils.hideKeyboard(requireActivity())
    }

    override fun onRemove(contact: Contact) {
        for (child in binding.viewSelected.children) {
            // Only the first chip whose tag equals the id is removed.
            if(child.tag == contact.id){
                binding.viewSelected.removeView(child)
                break
            }
        }
        ensureMinWith()
        checkInvitable()
    }

    /**
     * Each chip takes 44dp: a 36dp image plus an 8dp end margin. The strip is capped at the search
     * container width minus 64dp. With a 300dp container the cap is 236dp, so 3 chips take 132dp
     * while 6 chips (264dp) are held to 236dp.
     */
    private fun ensureMinWith(){
        val width = binding.viewSearchContainer.width
        val padding = ViewUtils.dpToPxInt(requireContext(), 64f)
        val imageViewWidth = ViewUtils.dpToPxInt(requireContext(), 44f)
        val total = imageViewWidth*binding.viewSelected.childCount
        val maxWidth = width-padding
        val finalWidth = if(total < maxWidth) total else maxWidth
        binding.viewSelectedContainer.layoutParams = LinearLayout.LayoutParams(finalWidth, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun checkInvitable(){
        if(adapter.getSelectedContacts().isNotEmpty()){
            // The listener reads the selection when clicked, not when it is set, so later changes
            // are included.
            binding.includeToolbar.ivDone.setOnClickListener {
                vm.inviteMembers(adapter.getSelectedContacts().map { it.id })
            }
            binding.includeToolbar.ivDone.alpha = 1f
        }else{
            binding.includeToolbar.ivDone.setOnClickListener(null)
            binding.includeToolbar.ivDone.alpha = 0.5f
        }
    }
}
