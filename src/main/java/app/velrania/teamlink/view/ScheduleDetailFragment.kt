/*
 * Shows one occurrence of a schedule, taken from the fragment arguments. It displays the name, the
 * date and time shifted into the device's zone, a time zone label, the repeat rule, the room id
 * and the password, and offers share, start and more-actions buttons. onViewCreated reads the
 * Schedule and ScheduleEvent first, fills the views, then wires listeners and observes the view
 * model's meetingRoom and error LiveData. Start calls vm.joinMeeting, and a later non-null
 * meetingRoom value launches the conference. The fragment is on the default EventBus between
 * onViewCreated and onDestroyView, and pops itself when its own schedule is deleted.
 */
package app.velrania.teamlink.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.databinding.FragmentScheduleDetailBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.DeleteScheduleEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.model.MyTimeZone
import app.velrania.teamlink.middleware.model.Schedule
import app.velrania.teamlink.middleware.model.ScheduleEvent
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.ScheduleUtils
import app.velrania.teamlink.middleware.util.StringUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.ScheduleDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.ranges.coerceAtLeast

@AndroidEntryPoint
class ScheduleDetailFragment : Hilt_ScheduleDetailFragment<FragmentScheduleDetailBinding>() {

    /**
     * Argument keys; onViewCreated reads EXTRA_SCHEDULE and EXTRA_SCHEDULE_EVENT.
     */
    companion object {
        const val EXTRA_SCHEDULE = "EXTRA_SCHEDULE"
        const val EXTRA_EDIT_RECURRING = "EXTRA_EDIT_RECURRING"
        const val EXTRA_SCHEDULE_EVENT = "EXTRA_SCHEDULE_EVENT"
    }

    private val vm: ScheduleDetailViewModel by viewModels()

    /**
     * Assigned in onViewCreated; getTimezone, getDate and the event handler read these, so they
     * must run after that assignment.
     */
    private lateinit var schedule: Schedule
    private lateinit var scheduleEvent: ScheduleEvent

    @Inject lateinit var adsComponent: AdsComponent
    @Inject lateinit var authenticator: Authenticator
    @Inject lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentScheduleDetailBinding {
        return FragmentScheduleDetailBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.details))

        // Both arguments are required: a missing one makes the non-null cast throw.
        schedule = arguments?.getSerializable(EXTRA_SCHEDULE) as Schedule
        scheduleEvent = arguments?.getSerializable(EXTRA_SCHEDULE_EVENT) as ScheduleEvent

        binding.tvName.text = schedule.name

        // coerceAtLeast takes the later of the schedule start and the occurrence start, e.g. 1000
        // and 5000 gives 5000, before shifting into the device zone; the end time uses the same
        // rule.
        val startTimeMs = getDisplayTime(schedule.startTime.coerceAtLeast(scheduleEvent.eventStartTime), schedule.gmt)
        val startTime = ScheduleUtils.formatTime(Date(startTimeMs), requireContext())
        val endTimeMs = getDisplayTime(schedule.endTime.coerceAtLeast(scheduleEvent.eventEndTime), schedule.gmt)
        val endTime = ScheduleUtils.formatTime(Date(endTimeMs), requireContext())

        // Builds the date, a separator, the time range, a line break and the zone label.
        binding.tvTime.text = "${getDate(schedule, scheduleEvent)}・$startTime - $endTime\n${getTimezone()}"

        // The rule is reduced to a code from 0 to 5, which setRepeatType maps to a label.
        val repeatType = getRepeatTypeByRRule(schedule.repeatRules)
        setRepeatType(repeatType)

        // With no room id, tvMeetingId keeps whatever text the layout gives it.
        if (!schedule.meetingId.isNullOrEmpty()) {
            binding.tvMeetingId.text = "${getString(MiddlewareR.string.roomId)}: ${StringUtils.formatMeetingId(schedule.meetingId!!)}"
        }

        // The password row is shown only when a password exists and is hidden otherwise.
        if (!schedule.securityOption?.password.isNullOrEmpty()) {
            binding.tvPassword.visibility = View.VISIBLE
            binding.tvPassword.text = "${getString(MiddlewareR.string.passwordPrompt)}: ${schedule.securityOption!!.password}"
        } else {
            binding.tvPassword.visibility = View.GONE
        }

        binding.includeToolbar.ivMore.setOnClickListener {
            val actionDialogFragment = ScheduleActionDialogFragment(schedule, scheduleEvent, false)
            actionDialogFragment.show(requireActivity().supportFragmentManager, "schedule_action")
        }

        binding.btnShare.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                // Uses the stored start and end times with the schedule's zone name, not the
                // shifted display times. The host name falls back from the account name to its
                // email.
                val shareContent = ScheduleUtils.getShareContent(
                    requireContext(),
                    schedule.meetingId ?: "",
                    schedule.name,
                    schedule.securityOption?.password,
                    authenticator.account?.name ?: authenticator.account?.email,
                    Date(schedule.startTime),
                    Date(schedule.endTime),
                    schedule.timeZone,
                    schedule.repeatRules,
                    PlanUtils.isEnterPrisePlusPlan(authenticator.account?.planCode),
                    conferenceSharedPrefs.dialInNumbers,
                    schedule.securityOption?.sipPin
                )
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareContent)
            }
            // The chooser is titled with the app name; the ads component is notified right after
            // the share leaves the app.
            startActivity(Intent.createChooser(shareIntent, getString(MiddlewareR.string.teamlink_app_name)))
            adsComponent.jumpToOtherApp()
        }

        // No room id means no join attempt; the result arrives through the meetingRoom observer
        // below.
        binding.btnStart.setOnClickListener {
            if(!schedule.meetingId.isNullOrEmpty()) {
                vm.joinMeeting(schedule.meetingId!!)
            }
        }

        // Null values are skipped. After launching, the value is reset to null so a new observer,
        // such as after the view is recreated, does not launch the same room again. Launching
        // requires a signed-in account, since account is force-unwrapped.
        vm.meetingRoom.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            if (!schedule.meetingId.isNullOrEmpty()) {
                ViewUtils.launchConference(
                    findNavController(),
                    schedule.meetingId!!,
                    schedule.securityOption?.password,
                    authenticator.account!!,
                    authenticator.accountData,
                    conferenceSharedPrefs.showPreviewBeforeMeeting
                )
                vm.meetingRoom.postValue(null)
            }
        })

        // The error value carries a room id that is formatted into the toast; an empty string
        // posts nothing.
        vm.error.observe(viewLifecycleOwner, Observer {
            if(it.isNotEmpty()) {
                EventBus.getDefault().post(ToastEvent(MiddlewareR.string.tipErrorRoomId, StringUtils.formatMeetingId(it)))
            }
        })

        // Paired with the unregister in onDestroyView, so the subscription lives exactly as long
        // as the view.
        EventBus.getDefault().register(this)
    }

    /**
     * Both today and the occurrence start are formatted with the same formatter, so equal strings
     * mean the same displayed day and show the "today" label instead.
     */
    private fun getDate(schedule: Schedule, scheduleEvent: ScheduleEvent): String {
        val now = ScheduleUtils.formatDate2(Calendar.getInstance().time, requireContext())
        val startTime = schedule.startTime.coerceAtLeast(scheduleEvent.eventStartTime)
        val date = ScheduleUtils.formatDate2(Date(getDisplayTime(startTime, schedule.gmt)), requireContext())

        if(date == now) {
            return getString(R.string.today)
        } else {
            return ScheduleUtils.formatDate2(Date(getDisplayTime(startTime, schedule.gmt)), requireContext())
        }
    }

    /**
     * The exact weekday rule is checked first because it also starts with "FREQ=WEEKLY;INTERVAL=1"
     * and would otherwise become 2. A rule such as "FREQ=YEARLY;..." matches nothing and stays 0,
     * shown as not repeating.
     */
    private fun getRepeatTypeByRRule(rrule: String?): Int {
        var repeatType = 0

        if (!rrule.isNullOrEmpty()) {
            if (rrule == "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,TU,WE,TH,FR") {
                repeatType = 5
            } else {
                if (rrule.startsWith("FREQ=DAILY;")) {
                    repeatType = 1
                } else if (rrule.startsWith("FREQ=MONTHLY;")) {
                    repeatType = 4
                } else if (rrule.startsWith("FREQ=WEEKLY;INTERVAL=1")) {
                    repeatType = 2
                } else if (rrule.startsWith("FREQ=WEEKLY;INTERVAL=2")) {
                    repeatType = 3
                }
            }
        }

        return repeatType
    }

    /**
     * A code outside 0 to 5 leaves the text unchanged; getRepeatTypeByRRule only returns codes in
     * that range.
     */
    private fun setRepeatType(type: Int) {
        if(type == 0) {
            binding.tvRepeat.text = getString(MiddlewareR.string.doesNotRepeat)
        } else if(type == 1) {
            binding.tvRepeat.text = getString(MiddlewareR.string.everyDay)
        } else if(type == 2) {
            binding.tvRepeat.text = getString(MiddlewareR.string.everyWeek)
        } else if(type == 3) {
            binding.tvRepeat.text = getString(MiddlewareR.string.everyTwoWeeks)
        } else if(type == 4) {
            binding.tvRepeat.text = getString(MiddlewareR.string.everyMonth)
        } else if(type == 5) {
            binding.tvRepeat.text = getString(MiddlewareR.string.everyWeekDay)
        }
    }

    override fun onDestroyView() {
        // Unregistered before super so no DeleteScheduleEvent reaches the fragment after its view
        // is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    // Shifts the time by the difference between the local default time zone and the schedule's GMT offset (minutes)
    private fun getDisplayTime(timeInMillis: Long, gmt: Int): Long {
        val locale = ScheduleUtils.getLocale(requireContext())
        val myTimeZone = ScheduleUtils.getDefaultTimezone(locale)
        // Example: device zone 540 minutes, schedule 480 gives a difference of 60, so 3,600,000 ms
        // is subtracted; a negative difference moves the time later.
        val diffGmt = myTimeZone.gmt - gmt
        return timeInMillis - (diffGmt * 60 * 1000)
    }

    private fun getTimezone(): String {
        // A stored zone name is used as is with the schedule's offset. Otherwise the zone is
        // looked up by offset, falling back to a MyTimeZone built from the empty name and the
        // offset.
        val myTimeZone = if(schedule.timeZone.isNullOrEmpty().not()) {
            MyTimeZone("", schedule.timeZone, schedule.gmt)
        } else {
            ScheduleUtils.getTimezoneByGmt(schedule.gmt) ?: MyTimeZone("", schedule.timeZone, schedule.gmt)
        }

        return myTimeZone.displayName
    }

    /**
     * Delivered on the main thread so navigation is allowed. Deletions of other schedules also
     * arrive here and are ignored by the id check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteScheduleEvent(event: DeleteScheduleEvent) {
        if(event.scheduleId == schedule.id) {
            findNavController().popBackStack()
        }
    }
}
