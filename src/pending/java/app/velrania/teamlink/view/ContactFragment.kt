package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentContactBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.ContactViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ContactFragment : Hilt_ContactFragment<FragmentContactBinding>() {

    @Inject
    lateinit var authenticator: Authenticator

    private val vm: ContactViewModel by viewModels()

    private lateinit var contact: Contact

    private var defaultMeeting: MeetingRoom? = null

    override fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): FragmentContactBinding {
        // Always passes false, whatever attachToRoot says: the fragment framework adds the
        // returned view to its container itself.
        return FragmentContactBinding.inflate(inflater, root, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.contactProfile))

        // Throws if the arguments lack a Contact under "EXTRA_CONTACT", so every navigation here
        // must supply one; the chat action passes it on under the same key.
        contact = arguments?.getSerializable("EXTRA_CONTACT") as Contact

        vm.init(contact.id)

        binding.tvName.text = contact.name
        binding.tvEmail.text = contact.email
        // With no URL, Glide is not called and the avatar view keeps its layout image.
        if (!contact.avatarUrl.isNullOrEmpty()) {
            Glide.with(this)
                .load(contact.avatarUrl)
                .placeholder(R.drawable.ic_avatar)
                .apply(RequestOptions().transform(CircleCrop()))
                .into(binding.ivAvatar)
        }
        binding.tvPlan.setText(PlanUtils.getPlanName(contact.planCode))

        if (SystemUtils.isMainlandChinaUser(requireContext(), authenticator.account)) {
            binding.viewPhone.visibility = View.VISIBLE
            binding.tvPhone.text = contact.phoneNumber
        } else {
            binding.viewPhone.visibility = View.GONE
        }

        // No call or chat actions on the user's own profile
        if (contact.id == authenticator.account?.profileId) {
            // Hiding the views is enough; their click listeners are still set below but cannot be
            // tapped.
            binding.viewVideoCall.visibility = View.GONE
            binding.viewAudioCall.visibility = View.GONE
            binding.viewChat.visibility = View.GONE
        }

        binding.viewVideoCall.setOnClickListener {
            // Until the meeting list has delivered a non-empty value, a tap here does nothing.
            defaultMeeting?.let {
                vm.call(it.id, true)
                ViewUtils.launchConferenceByCaller(
                    findNavController(),
                    it.id,
                    it.password,
                    false,
                    authenticator.account!!,
                    authenticator.accountData,
                    contact.id,
                    contact.displayName,
                    contact.avatarUrl
                )
            }
        }

        binding.viewAudioCall.setOnClickListener {
            defaultMeeting?.let {
                vm.call(it.id, false)
                ViewUtils.launchConferenceByCaller(
                    findNavController(),
                    it.id,
                    it.password,
                    true,
                    authenticator.account!!,
                    authenticator.accountData,
                    contact.id,
                    contact.displayName,
                    contact.avatarUrl
                )
            }
        }

        binding.viewChat.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("EXTRA_CONTACT", contact)
            TeamLinkFragment.navigateSafely(
                findNavController(),
                R.id.contact_chat,
                bundle,
                TeamLinkFragment.navigationOptions
            )
        }

        vm.meetingList.observe(viewLifecycleOwner) {
            // The last meeting in the list becomes the call target; an empty list leaves the
            // previous choice in place.
            if (it.isNotEmpty()) defaultMeeting = it.last()
        }

        vm.finished.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().popBackStack()
                // LiveData hands its latest value to each new observer, so leaving this true would
                // pop again when the view is recreated.
                vm.finished.value = false
            }
        }

    }


}
