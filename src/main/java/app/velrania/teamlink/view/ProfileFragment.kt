/*
 * Builds the account and settings screen. onViewCreated wires row clicks to navigation
 * destinations, seeds every settings switch from the stored account data and shared preferences,
 * attaches change listeners, and registers the fragment on the default EventBus. onResume
 * refreshes account details, plan labels, the HD video and preview switches, the phone row and the
 * notification switch each time the screen comes back to the front. Switch edits go to
 * ProfileViewModel or straight into the shared-preference objects. onDestroyView dismisses any
 * open phone registration dialog and unregisters from EventBus, pairing with the register call at
 * the end of onViewCreated.
 */
package app.velrania.teamlink.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.databinding.FragmentProfileBinding
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.GoSettingsEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.log.FeedbackIntentProvider
import app.velrania.teamlink.middleware.model.Language
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.middleware.util.MessageManager
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.ProfileViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID
import javax.inject.Inject

/**
 * Hilt injects the lateinit fields below when the fragment attaches, so they are usable from
 * onViewCreated onward; the generated Hilt_ProfileFragment base passes the binding type through.
 */
@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment<FragmentProfileBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes; logout and
     * every option setter go through it.
     */
    private val vm: ProfileViewModel by viewModels()

    /**
     * Kept so onDestroyView can dismiss the dialog opened from the phone row; it holds only the
     * most recently shown one.
     */
    private var realNameRegistrationDialogFragment: RealNameRegistrationDialogFragment? = null

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var sharedPrefs: SharedPrefs

    @Inject
    lateinit var adsSharedPrefs: AdsSharedPrefs

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    @Inject
    lateinit var messageSharedPrefs: MessageSharedPrefs

    @Inject
    lateinit var messageManager: MessageManager

    @Inject
    lateinit var apiHandler: ApiHandler

    @Inject
    lateinit var apiDelegate: ApiDelegate

    @Inject
    lateinit var adsComponent: AdsComponent

    /**
     * Created as a property initializer because result launchers must be registered before the
     * fragment starts. The callback gets a map of permission to granted flag; only the
     * notification entry is read, and a denial stores false. The switch is not touched here; it is
     * re-synced from the preference only when showNotificationLayout runs.
     */
    private val registerForActivityResult = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
        grants.forEach {
            if (it.key == Manifest.permission.POST_NOTIFICATIONS) {
                messageSharedPrefs.messageNotifyEnabled = it.value
            }
        }
    }

    /**
     * attachToParent is ignored and false is always passed, so the fragment framework adds the
     * root view to the container itself.
     */
    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared toolbar is hidden and the screen's own title shown instead, matching
        // shouldInitActionBar returning false.
        binding.includeToolbar.toolbarDefault.visibility = View.GONE
        binding.tvTitle.visibility = View.VISIBLE

        binding.viewAvatar.setOnClickListener {
            navigateSafely(
                findNavController(),
                R.id.edit_profile,
                null,
                navigationOptions
            )
        }

        binding.viewPlan.setOnClickListener {
            navigateSafely(
                findNavController(),
                R.id.plan,
                null,
                navigationOptions
            )
            EventBus.getDefault().post(
                AnalyticsEvent("subscription", "FromProfileInfo")
            )
        }
        binding.viewAbout.setOnClickListener {
            navigateSafely(
                findNavController(),
                R.id.about,
                null,
                navigationOptions
            )
        }

        binding.viewRate.setOnClickListener {
            navigateSafely(findNavController(), R.id.feedback, null, navigationOptions)
        }

        binding.viewLanguage.setOnClickListener {
            navigateSafely(findNavController(), R.id.change_language, null, navigationOptions)
        }

        // Falls back to a Language with code auto and the localized auto label when none was
        // chosen, so the row always shows a name.
        var currentLanguage = devSharedPrefs.appLanguage
        if (currentLanguage == null) {
            currentLanguage =
                Language(
                    "auto",
                    getString(app.velrania.teamlink.middleware.R.string.auto)
                )
        }
        binding.tvCurrentLanguage.text = currentLanguage.name

        // The mirror switch is read at click time, not at setup, so the virtual background screen
        // starts with whatever mirroring is toggled now.
        binding.viewVb.setOnClickListener {
            val bundle = Bundle().apply {
                putBoolean(
                    "EXTRA_START_MIRROR_VIDEO",
                    binding.swMirrorVideo.isChecked
                )
            }

            navigateSafely(
                findNavController(),
                R.id.virtual_background,
                bundle,
                navigationOptions
            )
        }

        // The polls row, divider and margin are shown unconditionally, unlike the referrals row
        // below.
        ViewUtils.setVisibility(binding.dividerPolls, true)
        ViewUtils.setVisibility(binding.marginPolls, true)
        ViewUtils.setVisibility(binding.viewPolls, true)
        binding.viewPolls.setOnClickListener {
            CLog.i("Polls clicked")
            navigateSafely(
                findNavController(),
                R.id.polls,
                null,
                navigationOptions
            )
        }

        // Builds a feedback email with a fresh random UUID on every tap and the fileprovider
        // authority string, then wraps it in a chooser titled with the feedback string;
        // jumpToOtherApp is called right after the chooser is launched.
        binding.viewContactUs.setOnClickListener {
            val intent = FeedbackIntentProvider(requireContext(), "c5b8f51").buildSendEmailIntent(
                UUID.randomUUID().toString(),
                "app.velrania.teamlink.fileprovider",
                "",
                false
            )

            startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.feedback)
                )
            )

            adsComponent.jumpToOtherApp()
        }

        // The confirmation dialog is not cancelable, so it closes only through one of its two
        // buttons.
        binding.viewLogout.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setMessage(app.velrania.teamlink.middleware.R.string.tipLogout)
                .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog, which ->
                    dialog?.dismiss()
                }
                .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                    vm.logout {
                        // Runs as the callback given to vm.logout. Credentials and conference user
                        // config are cleared first; the main content is swapped to the onboarding
                        // graph only while the fragment is attached, because requireActivity
                        // throws otherwise. The analytics event is posted either way.
                        CLog.i("Logout")
                        authenticator.clearCredential()
                        conferenceSharedPrefs.clearUserConfig()

                        if (activity != null && isAdded) {
                            ViewUtils.replacePrimaryNavigationFragment(
                                requireActivity().supportFragmentManager,
                                R.id.main_content,
                                R.navigation.nav_onboarding
                            )
                        }
                        EventBus.getDefault().post(
                            AnalyticsEvent("user", "signOut")
                        )
                    }
                }
                .create()
                .show()
        }

        // Seeded before any listener is attached, so these assignments do not call setOptions.
        // With no account data, audio, video and sound show off but mirroring shows on, because
        // mirrorMyVideo is compared with != false and null gives true.
        binding.swMuteAudio.isChecked = authenticator.getAccountData()?.startAudioMutedPolicy == true
        binding.swMuteVideo.isChecked = authenticator.getAccountData()?.startVideoMutedPolicy == true
        binding.swMirrorVideo.isChecked = authenticator.getAccountData()?.mirrorMyVideo != false
        binding.swPlaySound.isChecked = authenticator.getAccountData()?.playSound == true

        // performClick toggles the switch and fires its checked-change listener just like a direct
        // tap, so the whole row acts as the switch.
        binding.layoutPlaySound.setOnClickListener {
            binding.swPlaySound.performClick()
        }

        // The account's meetingReports value wins; only when it is null does the stored conference
        // preference decide.
        binding.swMeetingReports.isChecked = authenticator.getAccountData()?.meetingReports
            ?: conferenceSharedPrefs.enableMeetingReports

        binding.layoutMeetingReports.setOnClickListener {
            binding.swMeetingReports.performClick()
        }

        // On only if the in-app flag is set and the system still allows notifications for the app;
        // either being off shows it off.
        binding.swEnableMessageNotify.isChecked = messageSharedPrefs.messageNotifyEnabled &&
                NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        // One listener for five switches; whichever changes, all five current states are sent, so
        // the view model always gets a full set. Example: turning mute video on sends audio, true,
        // mirror, sound and reports as currently shown.
        val listener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                setOptions(
                    binding.swMuteAudio.isChecked,
                    binding.swMuteVideo.isChecked,
                    binding.swMirrorVideo.isChecked,
                    binding.swPlaySound.isChecked,
                    binding.swMeetingReports.isChecked,
                )
            }

        binding.swMuteAudio.setOnCheckedChangeListener(listener)
        binding.swMuteVideo.setOnCheckedChangeListener(listener)
        binding.swMirrorVideo.setOnCheckedChangeListener(listener)
        binding.swPlaySound.setOnCheckedChangeListener(listener)
        binding.swMeetingReports.setOnCheckedChangeListener(listener)

        // HD video is stored only for plans isBusinessPlanOrPlus accepts; otherwise the switch is
        // forced back off and the upgrade dialog shown.
        binding.swEnableHdVideo.setOnCheckedChangeListener { buttonView, isChecked ->
            if (PlanUtils.isBusinessPlanOrPlus(authenticator.getAccount()?.planCode)) {
                vm.enableHDVideo = isChecked
            } else {
                binding.swEnableHdVideo.isChecked = false

                showHDVideoDialog()
            }
        }

        // With system notifications allowed the choice is stored directly; otherwise
        // obtainNotificationPermission decides what is stored.
        binding.swEnableMessageNotify.setOnCheckedChangeListener { buttonView, isChecked ->
            if(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                messageSharedPrefs.messageNotifyEnabled = isChecked
            } else {
                obtainNotificationPermission(isChecked)
            }
        }

        // A new dialog is built per tap; on dismissal the phone text is read again from the
        // account.
        binding.layoutPhoneNumber.setOnClickListener {
            val currentFragment = RealNameRegistrationDialogFragment(
                true, apiDelegate, apiHandler, authenticator
            )

            currentFragment.onDismissListener = object : RealNameRegistrationDialogFragment.OnDismissListener {
                override fun onDismiss() {
                    binding.tvPhone.text = authenticator.getAccount()?.phoneNum
                }

            }

            // Shown on the activity's fragment manager, so it is not removed with this fragment's
            // view; onDestroyView dismisses it explicitly.
            currentFragment.show(
                requireActivity().supportFragmentManager,
                "javaClass"
            )

            this.realNameRegistrationDialogFragment = currentFragment
        }

        // The referrals row and its click handler exist only when the referral flag is on.
        if (sharedPrefs.getEnableReferral()) {
            binding.viewReferrals.visibility = View.VISIBLE
            binding.viewReferrals.setOnClickListener {
                CLog.i("Referrals clicked")
                navigateSafely(
                    findNavController(),
                    R.id.referrals,
                    null,
                    navigationOptions
                )
            }
        } else {
            binding.viewReferrals.visibility = View.GONE
        }

        // Any emission re-runs showPhoneLayout and the value is ignored; viewLifecycleOwner stops
        // delivery once the view is destroyed.
        vm.realNameRegistration.observe(viewLifecycleOwner) {
            showPhoneLayout()
        }

        // The personalized ads switch and divider appear only when isMainlandChinaUser accepts the
        // account; the switch writes straight to the ads preference, not through the view model.
        if (SystemUtils.isMainlandChinaUser(requireContext(), authenticator.getAccount())) {
            ViewUtils.setVisibility(binding.swAds, true)
            ViewUtils.setVisibility(binding.dividerAds, true)
            binding.swAds.isChecked = adsSharedPrefs.personalizedAds
            binding.swAds.setOnCheckedChangeListener { buttonView, isChecked ->
                adsSharedPrefs.personalizedAds = isChecked
            }
        } else {
            ViewUtils.setVisibility(binding.swAds, false)
            ViewUtils.setVisibility(binding.dividerAds, false)
        }

        // Show the privacy options button if required.
        ViewUtils.setVisibility(
            binding.dividerPrivacy,
            adsComponent.isPrivacyOptionsRequired()
        )
        // The same requirement check governs the privacy settings text as its divider.
        ViewUtils.setVisibility(
            binding.txPrivacySettings,
            adsComponent.isPrivacyOptionsRequired()
        )
        // The form is opened with an empty completion callback, so nothing on this screen changes
        // after it closes.
        binding.txPrivacySettings.setOnClickListener {
            adsComponent.showPrivacyOptionsForm(requireActivity()) { }
        }

        // Registered last, so goSettings can only run once every view above is set up; registering
        // again without the matching unregister in onDestroyView would make EventBus throw.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        realNameRegistrationDialogFragment?.dismiss()

        EventBus.getDefault().unregister(this)

        super.onDestroyView()
    }

    /**
     * Keeps the base from setting up the action bar, since the toolbar is hidden.
     */
    override fun shouldInitActionBar(): Boolean {
        return false
    }

    /**
     * Re-read on every resume, so account and plan changes made on other screens show when the
     * user returns.
     */
    override fun onResume() {
        super.onResume()

        binding.tvName.text = authenticator.getAccount()?.name
        binding.tvMail.text = authenticator.getAccount()?.username
        // Glide ties the load to this fragment's lifecycle; ic_avatar shows until the image is
        // ready, and the result is circle-cropped.
        Glide.with(this)
            .load(
                authenticator.getAccount()?.avatarUrl
            )
            .placeholder(R.drawable.ic_avatar)
            .apply(RequestOptions().transform(CircleCrop()))
            .into(binding.ivProfile)
        binding.tvPlan.setText(PlanUtils.getPlanName(
            authenticator.getAccount()?.planCode
        ))
        binding.tvPlanHandle.setText(PlanUtils.getPlanHandle(
            authenticator.getAccount()?.planCode
        ))
        // On only when the stored flag is set and isEnterPrisePlusPlan accepts the plan code. The
        // HD listener from onViewCreated is already attached, so a changed value here fires it.
        binding.swEnableHdVideo.isChecked =
            conferenceSharedPrefs.enableHDVideo && PlanUtils.isEnterPrisePlusPlan(
                authenticator.getAccount()?.planCode
            )
        binding.swShowPreview.isChecked = conferenceSharedPrefs.showPreviewBeforeMeeting
        // Attached after seeding, so the assignment above does not write back; each resume
        // replaces the previous listener.
        binding.swShowPreview.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.showPreviewBeforeMeeting = isChecked
        }

        showPhoneLayout()
        showNotificationLayout()
    }

    /**
     * Only ever shows the row; a null or empty number leaves visibility as the layout set it. The
     * _binding check skips work when no view exists.
     */
    private fun showPhoneLayout() {
        val phoneNum = authenticator.getAccount()?.phoneNum
        if (!phoneNum.isNullOrEmpty() && _binding != null) {
            binding.layoutPhoneNumber.visibility = View.VISIBLE
            binding.tvPhone.text = phoneNum
        }
    }

    /**
     * Skips when there is no view binding. Assigning isChecked can fire the notification listener
     * from onViewCreated if the value changes.
     */
    private fun showNotificationLayout() {
        if (_binding == null) {
            return
        }

        binding.swEnableMessageNotify.isChecked = messageSharedPrefs.messageNotifyEnabled &&
                NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
    }

    /**
     * Pass-through to the view model; all five arguments are positional Booleans, so their order
     * must match vm.setOptions.
     */
    private fun setOptions(
        startAudioMutePolicy: Boolean,
        startVideoMutePolicy: Boolean,
        mirrorMyVideo: Boolean,
        isPlaySound: Boolean,
        isMeetingReports: Boolean,
    ) {
        vm.setOptions(
            startAudioMutePolicy,
            startVideoMutePolicy,
            mirrorMyVideo,
            isPlaySound,
            isMeetingReports,
        )
    }

    /**
     * Cancel has no handler and only closes the dialog.
     */
    private fun showHDVideoDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(app.velrania.teamlink.middleware.R.string.upgradeBusinessPlan)
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel, null)
            .setPositiveButton(R.string.upgrade) { dialog, _ ->
                val bundle = Bundle()
                // The plan screen is opened with EXTRA_SELECT_PLAN set to 2, and an analytics
                // event records this entry point.
                bundle.putInt("EXTRA_SELECT_PLAN", 2)
                navigateSafely(
                    findNavController(),
                    R.id.plan,
                    bundle,
                    navigationOptions
                )

                EventBus.getDefault().post(AnalyticsEvent("subscription", "FromScreenSharingNotice"))
            }
            .show()
    }

    /**
     * Turning off always stores false and requests nothing. Turning on stores the choice directly
     * below the hasTiramisu level, where POST_NOTIFICATIONS is not a runtime permission.
     */
    private fun obtainNotificationPermission(isChecked: Boolean) {
        if (!isChecked) {
            messageSharedPrefs.messageNotifyEnabled = false
            return
        }
        if (SystemUtils.hasTiramisu()) {
            // Holds at most one entry, added only in the request branch below.
            val permissions = mutableListOf<String>()
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Already granted, so true is stored without asking.
                messageSharedPrefs.messageNotifyEnabled = true
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // When a rationale is due the user is sent to the notification page instead, and
                // false is stored until they come back.
                ViewUtils.tryJumpNotifyPage(requireContext())
                messageSharedPrefs.messageNotifyEnabled = false
            } else {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }

            if (permissions.isNotEmpty()) {
                // The launcher callback stores the granted result.
                registerForActivityResult.launch(permissions.toTypedArray())
            }

        } else {
            messageSharedPrefs.messageNotifyEnabled = isChecked
        }
    }

    /**
     * Delivered on the main thread by EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goSettings(event: GoSettingsEvent) {
        if (_binding != null) {
            // The scroll runs 200 ms later, and the binding is checked again then because the view
            // can be destroyed during the delay; it scrolls vertically to the meeting reports
            // row's top offset.
            Handler().postDelayed({
                if (_binding != null) {
                    binding.scrollView.smoothScrollTo(0, binding.layoutMeetingReports.top)
                }
            }, 200)
        }
    }
}
