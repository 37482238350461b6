package app.velrania.teamlink.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentParticipantChatWithBinding
import app.velrania.teamlink.viewmodel.ParticipantChatWithViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ParticipantChatWithFragment :
    Hilt_ParticipantChatWithFragment<FragmentParticipantChatWithBinding>() {
    override val vm: ParticipantChatWithViewModel by viewModels()

    private var isWebinarConference = false

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = FragmentParticipantChatWithBinding.inflate(inflater, container, false)

    override fun setupView() {
        // Webinars offer "panelists" in place of "public" and "host". The "all" and "forbidden"
        // options are shared by both layouts.
        isWebinarConference = vm.conferenceComponent.isWebinarConference()

        if (isWebinarConference) {
            initActionBar(
                binding.includeToolbar.toolbarDefault,
                getString(app.velrania.teamlink.middleware.R.string.webinarChatOptionsTitle)
            )
            binding.tvPanelists.visibility = View.VISIBLE
            binding.tvPublicly.visibility = View.GONE
            binding.tvHostOnly.visibility = View.GONE
            binding.tvPubliclyAndPrivately.setOnClickListener { selected(it as TextView, "all") }
            binding.tvPanelists.setOnClickListener { selected(it as TextView, "panelists") }
            binding.tvNoOne.setOnClickListener { selected(it as TextView, "forbidden") }        }
        else {
            initActionBar(
                binding.includeToolbar.toolbarDefault,
                getString(R.string.chatOptionsTitle)
            )
            binding.tvPanelists.visibility = View.GONE
            binding.tvPublicly.visibility = View.VISIBLE
            binding.tvHostOnly.visibility = View.VISIBLE
            binding.tvPubliclyAndPrivately.setOnClickListener { selected(it as TextView, "all") }
            binding.tvPublicly.setOnClickListener { selected(it as TextView, "public") }
            binding.tvHostOnly.setOnClickListener { selected(it as TextView, "host") }
            binding.tvNoOne.setOnClickListener { selected(it as TextView, "forbidden") }
        }
        // These keys must match the strings passed to setChatPolicy. An unknown value leaves no
        // option checked.
        when (vm.conferenceComponent.settingChatPermission) {
            "panelists" -> setupSelectedView(binding.tvPanelists)
            "host" -> setupSelectedView(binding.tvHostOnly)
            "public" -> setupSelectedView(binding.tvPublicly)
            "all" -> setupSelectedView(binding.tvPubliclyAndPrivately)
            "forbidden" -> setupSelectedView(binding.tvNoOne)
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()
        vm.hostChanged.observe(viewLifecycleOwner) {
            if (it) {
                // Reset before acting, because LiveData replays its last value to a new observer
                // and a stale true would pop this screen again when the view is recreated.
                vm.hostChanged.value = false
                showOrHideHostViews()
            }
        }
    }

    private fun showOrHideHostViews() {
        val local = vm.conferenceComponent.inMeetingLocalParticipant
        // A missing local participant counts as not host, so the screen closes whenever the user
        // is not owner, host or co-host.
        if (local?.isOwnerOrHostOrCoHost != true) findNavController().popBackStack()

    }

    private fun cancelSelected() {
        val noCheck = null

        binding.tvPubliclyAndPrivately.setCompoundDrawablesWithIntrinsicBounds(noCheck, noCheck, noCheck, noCheck)
        binding.tvPublicly.setCompoundDrawablesWithIntrinsicBounds(noCheck, noCheck, noCheck, noCheck)
        binding.tvHostOnly.setCompoundDrawablesWithIntrinsicBounds(noCheck, noCheck, noCheck, noCheck)
        binding.tvNoOne.setCompoundDrawablesWithIntrinsicBounds(noCheck, noCheck, noCheck, noCheck)
        binding.tvPanelists.setCompoundDrawablesWithIntrinsicBounds(noCheck, noCheck, noCheck, noCheck)
    }

    private fun selected(tv: TextView, permission: String) {
        // Clears the check from all five options so that only the tapped one shows it.
        cancelSelected()
        setupSelectedView(tv)

        // The policy is applied before the screen closes, so the choice is not lost when the view
        // goes away.
        vm.conferenceComponent.setChatPolicy(permission)
        findNavController().popBackStack()
    }

    private fun setupSelectedView(tv: TextView) {
        val noCheck = null
        // The check is drawn at the end of the text, and the other three slots are left empty.
        tv.setCompoundDrawablesWithIntrinsicBounds(noCheck, noCheck, requireContext().getDrawable(R.drawable.ic_chat_selected), noCheck)
    }
}
