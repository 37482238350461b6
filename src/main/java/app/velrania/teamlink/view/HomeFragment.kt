/*
 * Home screen of the app: four buttons open the start, schedule, join and share-screen flows, a
 * referral banner links to the referrals screen, and a three-tab pager shows meeting links,
 * scheduled meetings and report history. onViewCreated starts the HomeViewModel loads and observes
 * its LiveData, passing each result to ViewPagerAdapter. Report history is rebuilt from the cloud,
 * local and note lists whenever any one of them changes. The same method launches a meeting passed
 * in through the arguments, sets up ads and starts the access-limit and phone-binding dialogs,
 * which showRealNameDialog chains together. onResume refreshes the avatar and the referral banner,
 * and at most once every eight hours runs a background socket test that stores the fastest region.
 */
package app.velrania.teamlink.view

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayoutMediator
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.databinding.FragmentHomeBinding
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.MeetingReportManager
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.GoSettingsEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.MeetingReport
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.model.Schedule
import app.velrania.teamlink.middleware.model.ScheduleEvent
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.pwa.NoteManager
import app.velrania.teamlink.util.ViewUtils.launchConference
import app.velrania.teamlink.view.adapter.MeetingReportClickListener
import app.velrania.teamlink.view.adapter.MeetingRoomClickListener
import app.velrania.teamlink.view.adapter.ScheduleClickListener
import app.velrania.teamlink.view.adapter.ViewPagerAdapter
import app.velrania.teamlink.viewmodel.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.Serializable
import java.net.InetSocketAddress
import java.net.Socket
import javax.inject.Inject

/**
 * Acts as the click listener for all three pager lists: rooms, schedules and reports each reach
 * one of the onClick overloads below.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding>(),
    MeetingRoomClickListener, ScheduleClickListener, MeetingReportClickListener {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var sharedPrefs: SharedPrefs

    @Inject
    lateinit var apiDelegate: ApiDelegate

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    @Inject
    lateinit var apiHandler: ApiHandler

    private lateinit var viewPagerAdapter: ViewPagerAdapter

    private lateinit var tabLayoutMediator: TabLayoutMediator

    /**
     * Kept so that an account update or onDestroyView can dismiss the phone-binding dialog after
     * it has been shown.
     */
    private var realNameRegistrationDialogFragment: RealNameRegistrationDialogFragment? = null

    /**
     * Reset to null by the dialog's own dismiss listener, so a non-null value means an
     * access-limit dialog may still be on screen.
     */
    private var accessLimitDialog: AlertDialog? = null

    private val vm: HomeViewModel by viewModels()

    /**
     * Lets the first schedule emission, and only that one, decide whether to jump to the scheduled
     * tab.
     */
    private var checkSchedule = true

    /**
     * Bound to the main looper so that the delayed tab switch runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    lateinit var reportManager: MeetingReportManager

    private var noteManager: NoteManager? = null

    override fun shouldInitActionBar(): Boolean = false

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentHomeBinding = FragmentHomeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            ivProfile.visibility = View.GONE
            ivStart.setOnClickListener {
                findNavController().navigateSafely(
                    R.id.start_meeting,
                    navOptions = navigationOptions
                )
                EventBus.getDefault().post(AnalyticsEvent("home", "start"))
            }
            ivSchedule.setOnClickListener {
                findNavController().navigateSafely(
                    R.id.schedule,
                    navOptions = navigationOptions
                )
                EventBus.getDefault().post(AnalyticsEvent("home", "schedule"))
            }
            ivJoin.setOnClickListener {
                findNavController().navigateSafely(
                    R.id.start_meeting_search,
                    navOptions = navigationOptions
                )
                EventBus.getDefault().post(AnalyticsEvent("home", "join"))
            }
            ivShareScreen.setOnClickListener {
                findNavController().navigateSafely(
                    R.id.start_meeting_search,
                    Bundle().apply {
                        putBoolean("EXTRA_SHARE_SCREEN", true)
                    },
                    navigationOptions
                )
                EventBus.getDefault().post(AnalyticsEvent("home", "shareScreen"))
            }

            val text = SpannableString("${getString(MiddlewareR.string.referAFriend)} ${getString(MiddlewareR.string.learnMore)}")
            val spannableStringBuilder = SpannableStringBuilder(text)
            // The indexOf search finds the first occurrence, so the spans only cover the trailing
            // learnMore words when the referAFriend text does not contain them. For example, with
            // a 14-character first string, learnMore starts at 15, just after the space.
            val learnMoreStart = text.indexOf(getString(MiddlewareR.string.learnMore))
            val learnMoreEnd = learnMoreStart + getString(MiddlewareR.string.learnMore).length

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    findNavController().navigateSafely(
                        R.id.referrals,
                        navOptions = navigationOptions
                    )
                }
            }

            // 设置下划线
            spannableStringBuilder.setSpan(
                UnderlineSpan(),
                learnMoreStart,
                learnMoreEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置可点击的 Span
            spannableStringBuilder.setSpan(
                clickableSpan,
                learnMoreStart,
                learnMoreEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置"learnMore"文本的颜色
            val learnMoreColor = ForegroundColorSpan(resources.getColor(R.color.orange))
            spannableStringBuilder.setSpan(
                learnMoreColor,
                learnMoreStart,
                learnMoreEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 将 SpannableStringBuilder 设置到 TextView
            tvRefer.text = spannableStringBuilder
            // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan,
            // and the learn-more link would do nothing.
            tvRefer.movementMethod = LinkMovementMethod.getInstance()

            ivClose.setOnClickListener {
                binding.layoutRefer.visibility = View.GONE
                (requireActivity() as HostActivity).referralsClosed = true
            }
        }

        viewPagerAdapter = ViewPagerAdapter(requireActivity(), this, this, this)
        binding.viewPager2.adapter = viewPagerAdapter
        // Position 0 is meeting links and 1 is scheduled. Every other position, which in practice
        // is 2, is titled history.
        tabLayoutMediator =
            TabLayoutMediator(binding.tabView, binding.viewPager2) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = getString(R.string.meetingLinks)
                    }
                    1 -> {
                        tab.text = getString(R.string.scheduled)
                    }
                    else -> {
                        tab.text = getString(MiddlewareR.string.history)
                    }
                }
            }
        tabLayoutMediator.attach()
        binding.tabView.getTabAt(0)

        reportManager = MeetingReportManager(requireContext())

        // These four loads start again every time the view is created. Their results arrive
        // through the observers registered below.
        vm.getUserInfo()
        vm.getRoomsAsync()
        vm.getScheduleAsync()
        vm.getMeetingReportList()

        vm.meetingList.observe(viewLifecycleOwner) { meetings ->
            viewPagerAdapter.setMeetings(meetings)
        }
        vm.scheduleList.observe(viewLifecycleOwner) { scheduleInfoList ->
            // On the first non-empty schedule list, switch to the "scheduled" tab
            if (checkSchedule) {
                // The flag is cleared on the first emission even when that list is empty, so a
                // list that only later becomes non-empty does not switch the tab.
                checkSchedule = false
                if (scheduleInfoList.isNotEmpty()) {
                    // The switch is delayed by 100 ms and goes through _binding, so it does
                    // nothing if the view has been destroyed by then.
                    handler.postDelayed({
                        _binding?.viewPager2?.setCurrentItem(1)
                    }, 100)
                }
            }
            viewPagerAdapter.setScheduleMeetings(
                scheduleInfoList,
                scheduleInfoList.size > 10
            )
        }
        noteManager = NoteManager(requireContext())
        vm.noteList.observe(viewLifecycleOwner) { noteList ->
            vm.reportList =
                reportManager.mergeReportList(
                    vm.cloudReportList.value ?: arrayListOf(),
                    vm.localReportList.value ?: arrayListOf(),
                    noteList
                )
            viewPagerAdapter.setMeetingReports(vm.reportList)
        }
        vm.cloudReportList.observe(viewLifecycleOwner) { cloudReports ->
            val more = cloudReports.size > 10
            vm.reportList =
                reportManager.mergeReportList(
                    cloudReports,
                    vm.localReportList.value ?: arrayListOf(),
                    vm.noteList.value ?: arrayListOf()
                )
            viewPagerAdapter.setMeetingReports(vm.reportList, more)
            if (!more) {
                vm.checkReportList(reportManager, vm.reportList)
            }
        }
        vm.localReportList.observe(viewLifecycleOwner) { localReports ->
            vm.reportList =
                reportManager.mergeReportList(
                    vm.cloudReportList.value ?: arrayListOf(),
                    localReports,
                    vm.noteList.value ?: arrayListOf()
                )
            viewPagerAdapter.setMeetingReports(vm.reportList)
        }
        vm.requestReportList.observe(viewLifecycleOwner) {
            viewPagerAdapter.setRequestMeetingReports(vm.requestReportList.value ?: arrayListOf())
        }
        // A pending report opens only when HostActivity has no conference running or waiting. It
        // is cleared either way, so it is not reopened later.
        vm.requestReport.observe(viewLifecycleOwner) { report ->
            if (report == null) {
                return@observe
            }
            if (activity is HostActivity && !(activity as HostActivity).isConferenceOngoingOrWaiting()) {
                onClick(report)
            }
            // postValue queues the null for the main thread, and the null check above ignores it
            // when it comes back through this observer.
            vm.requestReport.postValue(null)
        }

        vm.meetingEndedKnown.observe(viewLifecycleOwner) {
            tryShowAdsAfter()
        }

        vm.accountUpdate.observe(viewLifecycleOwner) {
            val account = authenticator.account
            // Dismisses the binding dialog once it is no longer needed: no account, no binding
            // required, or a phone number already present.
            if (account == null || !account.needBindPhoneNum || !account.phoneNum.isNullOrEmpty()) {
                realNameRegistrationDialogFragment?.dismiss()
            }
        }
        // A request ID from requestGlobalAccess arrives here and re-enters showRealNameDialog,
        // which then shows the access-limit dialog.
        vm.requestID.observe(viewLifecycleOwner) {
            showRealNameDialog(requestID = it)
        }
        // A failed access request skips the access-limit step and goes straight to the
        // phone-binding check.
        vm.globalAccessFailed.observe(viewLifecycleOwner) {
            showRealNameDialog(globalAccessFailed = true)
        }

        val meetingId = arguments?.getString("EXTRA_MEETING_ID") ?: ""
        val password = arguments?.getString("EXTRA_MEETING_PWD") ?: ""
        val role = arguments?.getString("EXTRA_MEETING_ROLE_KEY") ?: ""
        if (meetingId.isNotEmpty() && meetingId.isNotEmpty()) {
            // The `!!` assumes an account is signed in whenever a meeting ID arrives in the
            // arguments.
            launchConference(
                findNavController(),
                meetingId = meetingId,
                password = password,
                account = authenticator.account!!,
                accountData = authenticator.accountData,
                showPreview = conferenceSharedPrefs.showPreviewBeforeMeeting,
                roleKey = role
            )
            // The extras are removed after the launch, so recreating this view with the same
            // arguments does not launch the meeting again.
            arguments?.remove("EXTRA_MEETING_ID")
            arguments?.remove("EXTRA_MEETING_PWD")
            arguments?.remove("EXTRA_MEETING_ROLE_KEY")
        }

        // Exit-banner setup runs only when ads are not initialised late and the user is not a
        // mainland China user. Otherwise checkUMP runs on the activity. Both paths then try the
        // dialog chain with any request ID already held.
        if (!AdsComponent.LATE_INIT_ADS && !SystemUtils.isMainlandChinaUser(
                requireContext(),
                authenticator.account
            )
        ) {
            vm.adsComponent.initExitBanner(requireContext())
            showRealNameDialog(requestID = vm.requestID.value)
        } else {
            vm.adsComponent.checkUMP(requireActivity())
            showRealNameDialog(requestID = vm.requestID.value)
        }
    }

    private fun showRealNameDialog(globalAccessFailed: Boolean = false, requestID: String? = null) {
        val account = authenticator.account
        // The access-limit flow applies only on first login for an account with globalAccessLimit
        // set to true, and only while no request has failed. In every other case control falls
        // through to the phone-binding check.
        if (sharedPrefs.firstLogin && account != null && account.globalAccessLimit == true && !globalAccessFailed) {
            if (requestID.isNullOrEmpty()) {
                // With no ID yet, this only asks the view model for one. The dialog appears later,
                // when the requestID observer calls back in.
                vm.requestGlobalAccess()
            } else {
                // Any earlier access-limit dialog is dismissed first, so at most one is held and
                // shown.
                accessLimitDialog?.dismiss()
                accessLimitDialog = AlertDialog.Builder(requireContext())
                    .setTitle(MiddlewareR.string.cnRegisterDialogTitle)
                    .setMessage(getString(MiddlewareR.string.cnRegisterDialogContent, requestID))
                    .setPositiveButton(MiddlewareR.string.ok) { _, _ ->
                        sharedPrefs.firstLogin = false
                        // firstLogin is cleared before this call, so the recursive call skips the
                        // access-limit branch and moves on to phone binding.
                        showRealNameDialog()
                    }
                    .setOnDismissListener {
                        accessLimitDialog = null
                    }
                    .setCancelable(false)
                    .create()
                accessLimitDialog?.show()
            }
        } else {
            // The binding dialog appears only when the account needs a phone number and has none.
            // A developer setting, when enabled, can suppress it.
            if (account != null && account.needBindPhoneNum && account.phoneNum.isNullOrEmpty() && !(devSharedPrefs.enabled && devSharedPrefs.cnBindPhoneClose)) {
                RealNameRegistrationDialogFragment(false, apiDelegate, apiHandler, authenticator).apply {
                    show(this@HomeFragment.requireActivity().supportFragmentManager, "javaClass")
                    realNameRegistrationDialogFragment = this
                }
            }
        }
    }

    override fun onDestroyView() {
        // The mediator is detached and the adapter released before super, while the binding still
        // refers to the live views.
        tabLayoutMediator.detach()
        binding.viewPager2.adapter = null
        if (realNameRegistrationDialogFragment?.isAdded == true) {
            realNameRegistrationDialogFragment?.dismiss()
        }
        accessLimitDialog?.dismiss()
        super.onDestroyView()
    }

    private fun tryShowAdsAfter() {
        // When the fragment is not attached, an analytics event records the skip and no ad is
        // shown.
        if (!isAdded) {
            EventBus.getDefault().post(AnalyticsEvent("ads", "after_maybe_show_not_added"))
            return
        }

        EventBus.getDefault().post(AnalyticsEvent("ads", "after_maybe_show_is_added"))
        val activity = requireActivity()
        // Keep-screen-on is cleared here, before the after-meeting ad is attempted.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        vm.adsComponent.tryShowAdsAfter(activity)
    }

    override fun onResume() {
        super.onResume()
        val account = authenticator.account
        // A null avatar URL leaves the placeholder in place. CircleCrop makes the loaded image
        // round.
        Glide.with(this).load(account?.avatarUrl)
            .placeholder(R.drawable.ic_profile_avatar)
            .apply(RequestOptions().transform(CircleCrop()))
            .into(binding.ivProfile)
        // An empty region map counts the same as none, and both clear the stored region.
        val octosMap = authenticator.accountData?.octoRegions?.takeIf { it.isNotEmpty() }
        if (octosMap != null) {
            // The check is limited to once per eight hours since the last completed test. Because
            // the timestamp is written only when the test ends, the interval counts from the end
            // of the last test.
            if (System.currentTimeMillis() - conferenceSharedPrefs.octoCheckTime > EIGHT_HOUR) {
                // Pick the region with the fastest connection
                appExecutors.networkIO().execute {
                    var time = 0L
                    var result: String? = null
                    val accountData = authenticator.accountData!!
                    for ((region, address) in accountData.octoRegions!!) {
                        val connectTime = connectionTest(address)
                        // Zero means the connection failed, so failed regions never win. For
                        // example, with A at 120 ms, B failed and C at 80 ms, the loop ends with
                        // time 80 and result C.
                        if (connectTime > 0 && (connectTime < time || time == 0L)) {
                            time = connectTime
                            result = region
                        }
                    }
                    CLog.d("octo connection test result -> $result  time = $time ")
                    conferenceSharedPrefs.octoCheckTime = System.currentTimeMillis()
                    // If every region fails, the result stays null and an empty region is stored,
                    // but the check time is still updated.
                    conferenceSharedPrefs.octoCheckRegion = result ?: ""
                }
            }
        } else {
            conferenceSharedPrefs.octoCheckRegion = ""
        }

        // The banner shows only when both referral preferences are on and the user has not closed
        // it in this HostActivity.
        if (sharedPrefs.enableReferral && sharedPrefs.enableReferralNotice && !(requireActivity() as HostActivity).referralsClosed) {
            binding.layoutRefer.visibility = View.VISIBLE
        } else {
            binding.layoutRefer.visibility = View.GONE
        }
    }

    /**
     * Returns the milliseconds taken by a TCP connect to port 443, with a 2000 ms timeout. Any
     * exception, including a timeout, returns 0. The finally block closes the socket on both
     * paths.
     */
    private fun connectionTest(addr: String): Long {
        val socket = Socket()
        try {
            val start = System.currentTimeMillis()
            socket.connect(InetSocketAddress(addr, 443), 2000)
            val end = System.currentTimeMillis()
            return end - start
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            socket.close()
        }
        return 0
    }

    override fun onClick(item: MeetingRoom) {
        // Launches the room with its own password, and requires a signed-in account.
        launchConference(
            findNavController(),
            meetingId = item.id,
            password = item.password,
            account = authenticator.account!!,
            accountData = authenticator.accountData,
            showPreview = conferenceSharedPrefs.showPreviewBeforeMeeting
        )
    }

    override fun onClick(item: Schedule, event: ScheduleEvent) {
        // A webinar with a meeting id launches directly. Anything else opens the schedule detail.
        // isWebinarAttendee is true only when a password exists and does not contain "zz",
        // because a null password compares as null, not false.
        if (item.type == WEBINAR_TYPE && !item.meetingId.isNullOrEmpty()) {
            launchConference(
                findNavController(),
                meetingId = item.meetingId!!,
                item.securityOption?.password,
                authenticator.account!!,
                authenticator.accountData,
                conferenceSharedPrefs.showPreviewBeforeMeeting,
                isWebinarAttendee = item.securityOption?.password?.contains("zz") == false
            )
        } else {
            findNavController().navigateSafely(
                R.id.schedule_detail,
                Bundle().apply {
                    // The casts throw ClassCastException if the concrete Schedule or ScheduleEvent
                    // is not Serializable.
                    putSerializable("EXTRA_SCHEDULE", item as Serializable)
                    putSerializable("EXTRA_SCHEDULE_EVENT", event as Serializable)
                },
                navigationOptions
            )
        }
    }

    override fun onClick(item: MeetingReport) {
        // Type 2 opens a note file from the notes directory. There is no return, so the HTML and
        // download checks below still run for the same item.
        if (item.type == 2) {
            vm.lastRequestReportId = 0
            val file = File(NoteManager(requireContext()).notesDirectory, item.fileName).path
            FileUtils.viewFile(requireContext(), file)
            EventBus.getDefault().post(AnalyticsEvent("Notes", "ViewNotes"))
        }
        // A local HTML path opens straight away and resets lastRequestReportId to 0, so no request
        // is marked as awaited.
        if (!item.htmlFilePath.isNullOrEmpty()) {
            vm.lastRequestReportId = 0
            FileUtils.viewFile(requireContext(),item.htmlFilePath!!)
            EventBus.getDefault().post(AnalyticsEvent("Reports", "ViewReports"))
        } else {
            // With no download URL the report itself is fetched. With a URL the report JSON file
            // is fetched instead. Either way, nothing is sent for IDs of 0 or below or for an ID
            // already being requested.
            if (item.downloadUrl == null || item.downloadUrl!!.isEmpty()) {
                if (item.id > 0 && !vm.isRequesting(item.id)) {
                    vm.getMeetingReport(item, reportManager)
                }
            } else {
                if (item.id > 0 && !vm.isRequesting(item.id)) {
                    vm.getReportJsonFile(item, reportManager)
                }
            }
            // The ID is recorded even when no request was sent, because the item was already being
            // requested or its ID is not positive.
            vm.lastRequestReportId = item.id
        }
    }

    override fun onEmptyClick() {
        // Posts a GoSettingsEvent on the default EventBus. Nothing else happens here, so the
        // event's subscribers decide what follows.
        EventBus.getDefault().post(GoSettingsEvent())
    }

    companion object {
        /**
         * Compared against Schedule.type to pick the direct-launch path in the schedule click
         * handler.
         */
        const val WEBINAR_TYPE = 255
        /**
         * 8 × 60 × 60 × 1000 = 28,800,000 ms, compared against the time elapsed since
         * octoCheckTime.
         */
        const val EIGHT_HOUR = 8 * 60 * 60 * 1000
    }
}
