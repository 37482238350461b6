package app.velrania.teamlink.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.DialogInviteBinding
import app.velrania.teamlink.databinding.FragmentParticipantBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.SpotlightAction
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.view.adapter.ParticipantViewPagerAdapter
import app.velrania.teamlink.viewmodel.ParticipantViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import app.velrania.teamlink.middleware.R as MiddlewareR

@AndroidEntryPoint
class ParticipantFragment : Hilt_ParticipantFragment<FragmentParticipantBinding>() {
    private var meetingInviteDialog: TLBottomSheetDialog? = null

    override val vm: ParticipantViewModel by viewModels()

    @Inject
    lateinit var authenticator: Authenticator

    private lateinit var viewPagerAdapter: ParticipantViewPagerAdapter

    private lateinit var tabLayoutMediator: TabLayoutMediator

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentParticipantBinding {
        return FragmentParticipantBinding.inflate(inflater, container, false)
    }

    override fun setupView() {
        if (vm.conferenceComponent.isWebinarConference) {
            initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.participants))
        } else {
            // Webinars show no count in the title, because their panelist and attendee counts go
            // on the tabs instead.
            initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.participants) + "(" + getParticipantCount() + ")")
        }
        if (vm.conferenceComponent.inMeetingRoomType == InternalRoomType.BREAKOUT) {
            binding.includeToolbar.ivInvite.visibility = View.GONE
        } else {
            binding.includeToolbar.ivInvite.visibility = View.VISIBLE

        }
        binding.includeToolbar.ivInvite.setOnClickListener {
            // The choice sheet, which adds the contact-invite option, is offered only when
            // contacts are enabled, the user is authenticated and is not a mainland China user.
            // Otherwise the tap goes straight to the system share chooser.
            if (ContactUtils.shouldEnableContact(requireContext(), authenticator.account) &&
                    authenticator.isAuthenticated  &&
                    !SystemUtils.isMainlandChinaUser(requireContext(), authenticator.account)
            ) {
                // Only one invite sheet may be open at a time. The dismiss listener below clears
                // this reference, so a later tap builds a fresh sheet.
                if (meetingInviteDialog != null) return@setOnClickListener
                val dialogInviteBinding = DialogInviteBinding.inflate(
                    LayoutInflater.from(context)
                )
                val meetingDialog = TLBottomSheetDialog(requireContext())
                meetingInviteDialog = meetingDialog
                meetingInviteDialog?.setOnDismissListener { meetingInviteDialog = null }
                dialogInviteBinding.layoutShareLink.setOnClickListener {
                    meetingDialog.dismiss()
                    shareMeetingLink()
                }
                dialogInviteBinding.layoutAddContact.setOnClickListener {
                    meetingDialog.dismiss()
                    openInviteContactFragment()
                }
                // With a peek height of zero and the expanded state, the sheet opens fully instead
                // of resting in a collapsed position.
                meetingDialog.behavior.peekHeight = 0
                meetingDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                meetingDialog.setContentView(dialogInviteBinding.root)
                meetingDialog.show()
            } else {
                shareMeetingLink()
            }
        }
        binding.includeToolbar.ivMore.setOnClickListener {
            findNavController().navigateSafely(R.id.participant_more, null, navigationOptions)
        }

        // The adapter must be created here, before showOrHideHostViews and updateList use it,
        // because they touch the lateinit property.
        viewPagerAdapter = ParticipantViewPagerAdapter(requireActivity(), vm)
        viewPagerAdapter.isWebinarConference = vm.conferenceComponent.isWebinarConference
        binding.viewPager2.adapter = viewPagerAdapter
        // First tab lists panelists, the other one attendees
        tabLayoutMediator = TabLayoutMediator(binding.tabView, binding.viewPager2) { tab, position ->
                if (position == 0) {
                    tab.text =
                        this.context?.resources?.getString(MiddlewareR.string.webinarPanelists) + ("(" + vm.panelistsNum.value + ")")
                } else {
                    tab.text =
                        this.context?.resources?.getString(MiddlewareR.string.webinarAttendees) + ("(" + vm.attendeeNum.value + ")")
                }
            }
        // The mediator is attached only for webinars, so the tab titles below exist only then.
        // Other meetings hide the tab row.
        if (vm.conferenceComponent.isWebinarConference) {
            tabLayoutMediator.attach()
        } else {
            binding.tabView.visibility = View.GONE
        }
        binding.tabView.getTabAt(0)
        showOrHideLowerHand()
        showOrHideRemoveSpotlights()
        binding.btnLowerHand.setOnClickListener {
            vm.conferenceComponent.lowerHands()
            EventBus.getDefault().post(AnalyticsEvent("meeting", "HostLowerHand", "All", false))

        }
        binding.btnRemoveSpotlights.setOnClickListener {
            vm.conferenceComponent.updateSpotlight(null, SpotlightAction.REMOVE_ALL)
        }
        showOrHideHostViews()
    }


    override fun setupViewModel() {
        super.setupViewModel()
        vm.hostChanged.observe(viewLifecycleOwner) {
            if (it) {
                showOrHideHostViews()
                // The flag is reset once it has been handled, so the next true value is a new
                // event. The false values this write produces are ignored by the check above.
                vm.hostChanged.value = false
            }
        }
        vm.participantsSetChanged.observe(viewLifecycleOwner) {
            if (!vm.conferenceComponent.isWebinarConference) {
                binding.includeToolbar.toolbarDefault.title = getString(R.string.participants) + "(" + getParticipantCount() + ")"
            }
        }
        vm.panelistsNum.observe(viewLifecycleOwner) {
            if (vm.conferenceComponent.isWebinarConference) {
                // getTabAt returns null when the tabs have not been populated, so the update is
                // skipped in that case.
                val tab = binding.tabView.getTabAt(0)
                if (tab != null) {
                    tab.text = this.context?.resources?.getString(MiddlewareR.string.webinarPanelists) + ("(" + vm.panelistsNum.value + ")")
                }
            }
        }
        vm.attendeeNum.observe(viewLifecycleOwner) {
            if (vm.conferenceComponent.isWebinarConference){
                val tab = binding.tabView.getTabAt(1)
                if (tab != null) {
                    tab.text = this.context?.resources?.getString(MiddlewareR.string.webinarAttendees) + ("(" + vm.attendeeNum.value + ")")
                }
            }
        }
        vm.mutedAllUpdated.observe(viewLifecycleOwner) {
            updateList()
        }
        vm.dataSetChanged.observe(viewLifecycleOwner) {
            if (it) {
                // The flag is cleared before the refresh so the same change is handled only once.
                vm.dataSetChanged.value = false
                updateList()
            }
        }
        vm.coHostChanged.observe(viewLifecycleOwner) {
            showOrHideHostViews()
        }
        vm.participantLeft.observe(viewLifecycleOwner) {
            it?.let {
                viewPagerAdapter.onParticipantLeft(it)
                // Setting the value back to null marks the departure as consumed. The null
                // emission is skipped by the let.
                vm.participantLeft.value = null
            }

        }
        vm.broadcastChange.observe(viewLifecycleOwner) {
            if (it) {
                viewPagerAdapter.onBroadCastChange()
                vm.broadcastChange.value = false
            }
        }
    }

    fun updateList() {
        viewPagerAdapter.notifyData()
        showOrHideLowerHand()
        showOrHideRemoveSpotlights()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The open invite sheet is dismissed here so it does not outlive the view. Its dismiss
        // listener then clears the reference.
        meetingInviteDialog?.dismiss()
        viewPagerAdapter.onDestroyView()
    }

    private fun showOrHideHostViews() {
        if (vm.conferenceComponent.localIsOwnerOrHostOrCoHost) {
            binding.layoutLowerHand.visibility = View.VISIBLE
            binding.includeToolbar.ivMore.visibility = View.VISIBLE
            // The adapter receives the inverse of the host check: false for owner, host or
            // co-host, and true for everyone else.
            viewPagerAdapter.onHostChange(false)
        } else {
            binding.layoutLowerHand.visibility = View.GONE
            binding.includeToolbar.ivMore.visibility = View.GONE
            viewPagerAdapter.onHostChange(true)
        }
    }

    private fun showOrHideLowerHand() {
        // The button is shown if anyone has a raised hand. In webinars, attendees are checked too
        // when no in-meeting participant has one. Empty lists leave it hidden.
        var showLowerHand = vm.conferenceComponent.inMeetingParticipants.firstOrNull { it.raisedHand } != null
        if (!showLowerHand && vm.conferenceComponent.isWebinarConference) {
            showLowerHand = vm.conferenceComponent.inWebinarAttendees.firstOrNull { it.raisedHand } != null
        }
        binding.btnLowerHand.isVisible = showLowerHand
    }

    private fun showOrHideRemoveSpotlights() {
        // Two conditions are required: at least two in-meeting participants and a nonzero
        // spotlight size. For example, one participant with a spotlight keeps the button hidden.
        val showRemoveHost = vm.conferenceComponent.inMeetingParticipants.size >= 2 && vm.spotlightSize != 0
        binding.btnRemoveSpotlights.isVisible = showRemoveHost
    }

    private fun shareMeetingLink() {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, getShareInfo())
        }
        startActivity(Intent.createChooser(sendIntent, getString(MiddlewareR.string.teamlink_app_name)))
    }

    private fun openInviteContactFragment() {
        Bundle().also {
            it.putString("EXTRA_MEETING_ID", vm.conferenceComponent.id)
            findNavController().navigateSafely(R.id.invite_contact, it, navigationOptions)
        }
    }

    private fun getShareInfo(): String {
        return SystemUtils.shareInfo(
            requireContext(),
            vm.conferenceComponent.id,
            vm.conferenceComponent.password,
            vm.conferenceSharedPrefs.accountServerShareLink(),
            PlanUtils.isEnterPrisePlusPlan(vm.conferenceComponent.creatorPlanCode),
            vm.conferenceSharedPrefs.dialInNumbers,
            vm.conferenceComponent.sipPin
        )
    }

    private fun getParticipantCount(): Int {
        // Side streams are not counted. For example, three entries with one side stream give
        // "(2)".
        return vm.conferenceComponent.inMeetingParticipants.filter { !it.sideStream }.size
    }
}
