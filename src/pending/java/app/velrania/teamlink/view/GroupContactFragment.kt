package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentGroupContactBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.viewmodel.GroupContactViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GroupContactFragment : Hilt_GroupContactFragment<FragmentGroupContactBinding>() {
    private val vm: GroupContactViewModel by viewModels()
    @Inject
    lateinit var authenticator: Authenticator
    private lateinit var contact: Contact

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentGroupContactBinding {
        // Always false, whatever attachToRoot says: the fragment's view is attached by the
        // fragment manager.
        return FragmentGroupContactBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.contactProfile))
        // A missing or non-Contact EXTRA_CONTACT argument makes this cast throw.
        contact = arguments?.getSerializable("EXTRA_CONTACT") as Contact
        vm.init(contact.id)
        binding.tvName.text = contact.name
        // With no URL, Glide is skipped and ivAvatar keeps whatever it already shows.
        if (!contact.avatarUrl.isNullOrEmpty()) {
            Glide.with(this).load(contact.avatarUrl)
                .placeholder(R.drawable.ic_avatar)
                .apply(RequestOptions().transform(CircleCrop())).into(binding.ivAvatar)
        }
        binding.viewAddContact.setOnClickListener {
            vm.addContact(contact)
        }
        vm.finished.observe(viewLifecycleOwner) {
            if(it){
                findNavController().popBackStack()
                // LiveData hands its latest value to each new observer, so resetting to false
                // keeps a later observer from popping the back stack again.
                vm.finished.value = false
            }
        }
    }
}
