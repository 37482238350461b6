/*
 * Lets the user create a scheduled meeting, or edit an existing one, and submits it through
 * ScheduleMeetingViewModel2. Two fragment arguments, the schedule and the chosen event, decide
 * which mode runs. The real start and end instants live in startCalendar and endCalendar, and
 * everything shown on screen is derived from them through the timezone offset in
 * getDisplayStartTime and getDisplayEndTime. Repeat rule, timezone, end condition and existing
 * room are picked on other navigation destinations and come back as savedStateHandle LiveData. The
 * view model's scheduleResult then either opens a calendar insert and leaves, or swaps the form
 * for a shareable summary.
 */
package app.velrania.teamlink.view

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.databinding.FragmentScheduleMeeting2Binding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.FetchScheduleEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.model.MyTimeZone
import app.velrania.teamlink.middleware.model.Schedule
import app.velrania.teamlink.middleware.model.ScheduleEvent
import app.velrania.teamlink.middleware.model.SecurityOption
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.ScheduleUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel2
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Plain fields keep their values when only the view is destroyed and rebuilt, such as after
 * returning from a picker destination. The setCalendar and showMeetingOptions flags rely on that
 * so the user's edits are not reset.
 */
@AndroidEntryPoint
class ScheduleMeetingFragment2 : Hilt_ScheduleMeetingFragment2<FragmentScheduleMeeting2Binding>() {
    /**
     * These are injected by Hilt and are ready by the time onViewCreated runs.
     */
    @Inject
    lateinit var adsComponent: AdsComponent
    @Inject
    lateinit var authenticator: Authenticator
    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    /**
     * This is the true meeting start instant and the value sent to the server. It starts at the
     * moment the fragment is built, so a new schedule defaults to "now".
     */
    private val startCalendar = Calendar.getInstance()
    private val endCalendar = Calendar.getInstance()
    /**
     * This is assigned in both branches of onViewCreated before setDateAndTimeText runs. Any
     * display helper called before that point would throw.
     */
    private lateinit var timeZone: MyTimeZone
    /**
     * Repeat codes run 0 to 5: none, daily, weekly, every two weeks, monthly, weekdays. getRRule
     * and getRepeatTypeByRRule convert between these codes and RRULE strings.
     */
    private var repeatType: Int = 0
    /**
     * Holds the server id of the schedule being edited while schedule.id is nulled for the update
     * request. It is put back on failure.
     */
    private var scheduleId: String? = null
    /**
     * When true, the whole series is updated. When false or missing, only the occurrence starting
     * at scheduleEvent.eventStartTime is updated, and the repeat row is hidden.
     */
    private var editRecurring: Boolean? = null
    private var schedule: Schedule? = null
    /**
     * A value of zero means "not set". The savedStateHandle observers keep endsOn and endsAfter
     * exclusive by zeroing one whenever the other arrives.
     */
    private var endsOn: Long = 0
    private var endsAfter: Int = 0
    private val vm: ScheduleMeetingViewModel2 by viewModels()
    /**
     * This is the existing room chosen by the user or loaded by the view model. It is only used
     * for the meeting id when swExistsMeeting is checked.
     */
    private var meeting: MeetingRoom? = null
    private var showMeetingOptions = false
    /**
     * True until the calendars are first filled, so rebuilding the view does not overwrite dates
     * the user already changed.
     */
    private var setCalendar = true
    private var scheduleEvent: ScheduleEvent? = null
    /**
     * These keys serve both as argument names for the picker destinations and as savedStateHandle
     * keys for the values they send back.
     */
    companion object {
        const val MEETING = "MEETING"
        const val REPEAT_TYPE = "REPEAT_TYPE"
        const val REPEAT_ENDS_ON = "REPEAT_ENDS_ON"
        const val REPEAT_ENDS_AFTER = "REPEAT_ENDS_AFTER"
        const val START_CALENDAR = "START_CALENDAR"
        const val END_CALENDAR = "END_CALENDAR"
        const val TIMEZONE = "TIMEZONE"
    }

    /**
     * Always passes false for attachment whatever attachToRoot says, leaving the fragment
     * machinery to attach the view.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentScheduleMeeting2Binding {
        return FragmentScheduleMeeting2Binding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //init toolbar
        initActionBar(binding.includeToolbar.toolbarScheduleMeeting,
                getString(R.string.scheduleMeeting))
        binding.includeToolbar.toolbarScheduleMeeting.setNavigationIcon(R.drawable.ic_schedule_close)
        binding.includeToolbar.toolbarScheduleMeeting.setNavigationOnClickListener {
            // A visible settings container means the result summary is not showing yet. Unsaved
            // input is at risk, so leaving asks first.
            if (binding.settingsContainer.isVisible) {
                AlertDialog.Builder(requireContext())
                        .setCancelable(false)
                        .setMessage(R.string.scheduleDiscardAlertTitle)
                        .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog, _ ->
                            dialog?.dismiss()
                        }.setPositiveButton(R.string.discard) { _, _ ->
                            if (isAdded) {
                                findNavController().popBackStack()
                            }
                        }
                        .create().show()
            } else {
                if (isAdded) {
                    findNavController().popBackStack()
                }
            }
        }

        //get args
        schedule = arguments?.getSerializable("EXTRA_SCHEDULE") as Schedule?
        scheduleEvent = arguments?.getSerializable("EXTRA_SCHEDULE_EVENT") as ScheduleEvent?
        editRecurring = arguments?.getBoolean("EXTRA_EDIT_RECURRING", false)
        // Create mode runs unless both the schedule and its event were passed in. Having only one
        // of them also falls back to create mode.
        if (schedule == null || scheduleEvent == null) {
            // The non-null assertion requires a signed-in account. The name is used when present,
            // otherwise the email.
            binding.etTitle.setText(getString(R.string.scheduledMeeting, authenticator.account!!.name ?: authenticator.account!!.email))
            // End defaults to 30 × 60 × 1000 = 1,800,000 ms after the start. For example, a start
            // at 09:10 gives an end at 09:40.
            val dateTime = startCalendar.timeInMillis + 30 * 60 * 1000
            if (setCalendar) {
                endCalendar.time = Date(dateTime)
                setCalendar = false
            }
            // A new schedule starts in the default timezone for the device locale, so the display
            // offset is zero until another zone is picked.
            timeZone = ScheduleUtils.getDefaultTimezone(ScheduleUtils.getLocale(requireContext()))
            binding.tvTimezone.text = timeZone.displayName
            setDateAndTimeText()
            binding.tvMeetingId.text = meeting?.name
        } else {
            // A single occurrence cannot change its own recurrence, so the repeat row is hidden.
            if (editRecurring == false) {
                binding.viewRepeat.visibility = View.GONE
            }
            binding.etTitle.setText(schedule!!.name)
            // The event's own times are used rather than the schedule's, so editing one occurrence
            // of a series shows that occurrence's date.
            if (setCalendar) {
                startCalendar.timeInMillis = scheduleEvent!!.eventStartTime
                endCalendar.timeInMillis = scheduleEvent!!.eventEndTime
                setCalendar = false
            }

            // An empty stored name falls back to a lookup by the gmt value. If that lookup returns
            // null, a MyTimeZone is built directly from the stored name and gmt.
            timeZone = if (schedule!!.timeZone.isEmpty()) {
                ScheduleUtils.getTimezoneByGmt(schedule!!.gmt) ?: MyTimeZone("", schedule!!.timeZone, schedule!!.gmt)
            } else {
                MyTimeZone("", schedule!!.timeZone, schedule!!.gmt)
            }
            binding.tvTimezone.text = timeZone.displayName
            setDateAndTimeText()
            // random == false marks a schedule tied to an existing room. A null value counts as
            // not tied.
            binding.swExistsMeeting.isChecked = schedule!!.random == false
            if (schedule!!.random == false) {
                binding.viewMeetingId.visibility = View.VISIBLE
                // The room is fetched so vm.meeting and vm.meetingNameEdit can fill the room name.
                // The non-null assertion requires meetingId to be set on such schedules.
                vm.getRoomById(schedule!!.meetingId!!)
            }
            binding.swCalendar.isChecked = schedule!!.addToCalendar == true
            // The schedule's stored RRULE is mapped back to a repeat code. An unrecognised rule
            // shows as "does not repeat".
            setRepeatType(getRepeatTypeByRRule(schedule!!.repeatRules))
            val meetingOption = schedule!!.securityOption
            if (meetingOption != null) {
                binding.etPassword.setText(meetingOption.password)
                binding.swMeetingLock.isChecked = meetingOption.meetingLock
                setMeetingLock(meetingOption.meetingLock)
                binding.swAllowJoin.isChecked = meetingOption.joinBeforeHost
                binding.swWatermark.isChecked = meetingOption.waterMark
                binding.swShareScreen.isChecked = meetingOption.onlyHostShareScreen
                // The switch shows the restriction, so checked means members may not record. The
                // save path inverts it back.
                binding.swRecordingPermission.isChecked = !meetingOption.allowMemberRecording
                try {
                    if (meetingOption.extOption != null) {
                        // extOption is a JSON string. Only its mute_participant_audio flag is
                        // read, and a missing key gives false. Parse errors are caught so a bad
                        // string does not stop the form from loading.
                        binding.swMuteEntry.isChecked = JSONObject(meetingOption.extOption!!).optBoolean("mute_participant_audio")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Re-expands the options panel after the view is rebuilt if the user had already opened
        // it.
        if (showMeetingOptions) {
            binding.viewMoreOptions.visibility = View.GONE
            binding.viewMeetingOptions.visibility = View.VISIBLE
        }

        //init click listeners
        binding.tvStartDate.setOnClickListener {
            // The picker opens on the date as displayed in the selected timezone, not the
            // device-zone date of startCalendar.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = getDisplayStartTime()

            val dialog = DatePickerDialog(requireContext(),
                    { _, year, month, dayOfMonth ->
                        calendar.set(Calendar.YEAR, year)
                        calendar.set(Calendar.MONTH, month)
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        // Adding back (start − display) restores the timezone offset. For example,
                        // with an 8-hour offset, picking a date whose displayed instant is D
                        // stores D + 8 h, and getDisplayStartTime then returns D again.
                        startCalendar.timeInMillis = calendar.timeInMillis + startCalendar.timeInMillis - getDisplayStartTime()
                        binding.tvStartDate.text = ScheduleUtils.formatDate(Date(getDisplayStartTime()), requireContext())
                        checkStartDateAndTime()
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            // Start dates before today cannot be picked, but the time picker below has no such
            // limit.
            dialog.datePicker.minDate = System.currentTimeMillis()
            dialog.show()
        }
        binding.tvStartTime.setOnClickListener {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = getDisplayStartTime()
            TimePickerDialog(requireContext(),
                    TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendar.set(Calendar.MINUTE, minute)
                        // Uses the same offset restoration as the date picker. Only hour and
                        // minute change, and the seconds in the display instant are kept.
                        startCalendar.timeInMillis = calendar.timeInMillis + startCalendar.timeInMillis - getDisplayStartTime()
                        binding.tvStartTime.text = ScheduleUtils.formatTime(Date(getDisplayStartTime()), requireContext())
                        checkStartDateAndTime()
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
        }
        binding.tvEndDate.setOnClickListener {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = getDisplayEndTime()
            val dialog = DatePickerDialog(requireContext(),
                    { _, year, month, dayOfMonth ->
                        val newEndCalendar = Calendar.getInstance()
                        // The candidate end is built apart from endCalendar so a rejected pick
                        // leaves the stored end untouched.
                        newEndCalendar.timeInMillis = getDisplayEndTime()
                        newEndCalendar.set(Calendar.YEAR, year)
                        newEndCalendar.set(Calendar.MONTH, month)
                        newEndCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        // Adding the offset back turns the displayed end into a real instant,
                        // mirroring the start pickers.
                        newEndCalendar.timeInMillis += endCalendar.timeInMillis - getDisplayEndTime()
                        if (checkEndDateAndTime(newEndCalendar)) {
                            endCalendar.timeInMillis = newEndCalendar.timeInMillis
                            binding.tvEndDate.text = ScheduleUtils.formatDate(Date(getDisplayEndTime()), requireContext())
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            // The end date cannot be earlier than the displayed start date.
            dialog.datePicker.minDate = getDisplayStartTime()
            dialog.show()
        }
        binding.tvEndTime.setOnClickListener {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = getDisplayEndTime()
            TimePickerDialog(requireContext(),
                    { view, hourOfDay, minute ->
                        val newEndCalendar = Calendar.getInstance()
                        newEndCalendar.timeInMillis = getDisplayEndTime()
                        newEndCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        newEndCalendar.set(Calendar.MINUTE, minute)
                        newEndCalendar.timeInMillis += endCalendar.timeInMillis - getDisplayEndTime()
                        // Redraws the current end first, so a rejected pick still leaves the label
                        // matching endCalendar.
                        binding.tvEndTime.text = ScheduleUtils.formatTime(Date(getDisplayEndTime()), requireContext())
                        if (checkEndDateAndTime(newEndCalendar)) {
                            endCalendar.timeInMillis = newEndCalendar.timeInMillis
                            binding.tvEndTime.text = ScheduleUtils.formatTime(Date(getDisplayEndTime()), requireContext())
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
        }
        // Turning the switch on applies the chosen room's settings, if any. Turning it off hides
        // the room row and restores default options.
        binding.swExistsMeeting.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.viewMeetingId.visibility = View.VISIBLE
                setMeetingOptions()
            } else {
                resetMeetingOptions()
            }
        }
        binding.viewTimeZone.setOnClickListener {
            // The timezone screen returns its choice through the TIMEZONE savedStateHandle key
            // observed below.
            findNavController().navigateSafely(R.id.timezone, null, navigationOptions)
        }
        binding.viewMeetingId.setOnClickListener {
            val bundle = Bundle()
            // The current room is passed in so the picker can mark it. Its choice comes back under
            // MEETING.
            bundle.putSerializable(MEETING, meeting)
            findNavController().navigateSafely(R.id.select_meeting, bundle, navigationOptions)
        }
        binding.viewRepeat.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt(REPEAT_TYPE, repeatType)
            findNavController().navigateSafely(R.id.repeat, bundle, navigationOptions)
        }
        // Only a set end condition is passed on. Since the two are kept exclusive, the bundle
        // carries at most one of them.
        binding.viewEndsOn.setOnClickListener {
            val bundle = Bundle()
            if (endsOn != 0.toLong()) {
                bundle.putLong(REPEAT_ENDS_ON, endsOn)
            }
            if (endsAfter != 0) {
                bundle.putInt(REPEAT_ENDS_AFTER, endsAfter)
            }
            findNavController().navigateSafely(R.id.endsOn, bundle, navigationOptions)
        }
        binding.viewMoreOptions.setOnClickListener {
            binding.viewMoreOptions.visibility = View.GONE
            binding.viewMeetingOptions.visibility = View.VISIBLE
            showMeetingOptions = true
        }
        binding.ivQuestionMark.setOnClickListener {
            ViewUtils.showTipDialog(requireContext(), R.string.useExistingTips)
        }
        // A locked meeting cannot allow joining before the host. Locking forces that switch off
        // and disables it until the lock is removed.
        binding.swMeetingLock.setOnCheckedChangeListener { _, isChecked ->
            binding.swAllowJoin.isEnabled = !isChecked
            if (isChecked) {
                binding.swAllowJoin.isChecked = false
                binding.ivMeetingLock.setImageResource(R.drawable.ic_meeting_lock)
            } else
                binding.ivMeetingLock.setImageResource(R.drawable.ic_meeting_lock_off)
        }
        binding.ivWatermarkInfo.setOnClickListener {
            ViewUtils.showTipDialog(requireContext(), R.string.tipWatermark)
        }
        binding.ivMeetingLockInfo.setOnClickListener {
            ViewUtils.showTipDialog(requireContext(), R.string.tipMeetingLock)
        }
        binding.swAllowJoin.setOnCheckedChangeListener { _, isChecked ->

        }
        binding.ivShareScreenInfo.setOnClickListener {
            ViewUtils.showTipDialog(requireContext(), R.string.notCheckedEveryoneCan)
        }
        binding.ivRecordingPermissionInfo.setOnClickListener {
            ViewUtils.showTipDialog(requireContext(), app.velrania.teamlink.middleware.R.string.onlyHostsCanRecordInfo)
        }
        binding.passwordView.setOnClickListener {
            ViewUtils.showKeyboard(requireContext(), binding.etPassword)
        }
        binding.includeToolbar.ivDone.setOnClickListener {
            // The button is disabled until scheduleResult reports back, preventing duplicate
            // submissions. It is re-enabled on an empty title and in the result observer.
            setDoneBtnEnable(false)
            if (binding.etTitle.text.toString().trim().isEmpty()) {
                EventBus.getDefault().post(ToastEvent(R.string.noScheduleTitle))
                setDoneBtnEnable(true)
            } else {
                ViewUtils.hideKeyboard(requireActivity())
                // Mute-on-entry travels as a JSON string in extOption, the same format read back
                // when loading.
                val muteJson = JsonObject()
                muteJson.addProperty("mute_participant_audio", binding.swMuteEntry.isChecked)
                val schedule = this.schedule
                // Editing mutates the passed-in Schedule object in place, so the same object is
                // reused on a retry.
                if (schedule != null) {
                    //modify schedule
                    schedule.name = binding.etTitle.text.toString()
                    schedule.startTime = startCalendar.timeInMillis
                    schedule.endTime = endCalendar.timeInMillis
                    schedule.timeZone = timeZone.displayName
                    schedule.gmt = timeZone.gmt
                    schedule.repeatRules = getRRule()
                    // A chosen room is linked only while the switch is on. The id is cleared only
                    // when turning the switch off detaches a schedule that was tied to a room. A
                    // schedule that was not tied to a room keeps its existing id.
                    if (meeting != null && binding.swExistsMeeting.isChecked) {
                        schedule.meetingId = meeting!!.id
                    } else if (!binding.swExistsMeeting.isChecked && schedule.random == false) {
                        schedule.meetingId = null
                    }
                    schedule.securityOption = SecurityOption(binding.etPassword.text.toString().trim(), binding.swMeetingLock.isChecked,
                    binding.swAllowJoin.isChecked, binding.swWatermark.isChecked, binding.swShareScreen.isChecked,
                    !binding.swRecordingPermission.isChecked, extOption = muteJson.toString())
                    schedule.addToCalendar = binding.swCalendar.isChecked
                    // These fields are stripped before sending. The id moves into scheduleId,
                    // which is only replaced when the object still holds a non-empty id, so a
                    // second attempt after a failure keeps the right id.
                    schedule.events = null
                    schedule.data = null
                    schedule.random = null
                    if (!schedule.id.isNullOrEmpty()) {
                        scheduleId = schedule.id
                    }
                    schedule.id = null
                    // Whole-series edits send no occurrence time. A single-occurrence edit passes
                    // the event's original start so that occurrence can be identified.
                    if (editRecurring == true) {
                        vm.updateSchedule(scheduleId!!, schedule)
                    } else {
                        vm.updateSchedule(scheduleId!!, schedule, scheduleEvent!!.eventStartTime)
                    }
                } else { //request schedule
                    // With the switch off, or with no room chosen, meetingId is null for a new
                    // schedule.
                    val meetingId = if (binding.swExistsMeeting.isChecked) {
                        meeting?.id
                    } else null
                    vm.createSchedule(binding.etTitle.text.toString(),
                        startCalendar.timeInMillis, endCalendar.timeInMillis,
                        timeZone.displayName, timeZone.gmt, getRRule(),
                        meetingId, binding.etPassword.text.toString().trim(), binding.swMeetingLock.isChecked,
                        binding.swCalendar.isChecked, binding.swAllowJoin.isChecked, binding.swWatermark.isChecked,
                        binding.swShareScreen.isChecked, !binding.swRecordingPermission.isChecked, muteJson.toString())
                }
            }
        }

        binding.btnDone.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.btnShare.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, binding.tvContent.text)
            startActivity(Intent.createChooser(intent, getString(app.velrania.teamlink.middleware.R.string.teamlink_app_name)))
            // Called after startActivity returns, once the chooser has been launched.
            adsComponent.jumpToOtherApp()
        }

        //init livedata
        vm.meetingNameEdit.observe(viewLifecycleOwner) {
            // Fills the room label only if it is still empty, so a name already set by the user's
            // choice is not replaced.
            if (binding.tvMeetingId.text.isNullOrEmpty()) {
                binding.tvMeetingId.text = it
            }
        }
        vm.meeting.observe(viewLifecycleOwner) {
            // Only the first non-null room is taken, and only while none is chosen. Its options
            // are applied only for new schedules with the switch on, so an edited schedule keeps
            // its own saved options.
            if (meeting == null && it != null) {
                meeting = it
                if (binding.swExistsMeeting.isChecked && schedule == null) {
                    setMeetingOptions()
                }
            }
        }
        vm.scheduleResult.observe(viewLifecycleOwner) {
            // Runs on both success and failure, undoing the disable from the done button.
            setDoneBtnEnable(true)
            if (it != null) {
                // Writes the returned id back onto the schedule object that was sent without one.
                if (schedule != null && !it.id.isNullOrEmpty()) {
                    schedule!!.id = it.id
                }
                EventBus.getDefault().post(FetchScheduleEvent())
                EventBus.getDefault().post(ToastEvent(R.string.meetingScheduled))
                // When a calendar entry is wanted, the summary uses the server's returned times
                // and timezone name. The fragment then leaves without showing the summary screen.
                if (binding.swCalendar.isChecked) {
                    val content = ScheduleUtils.getShareContent(requireContext(), it.meetingId ?: "",
                            it.name, it.securityOption?.password, authenticator.account?.name ?: authenticator.account?.email,
                            Date(it.startTime), Date(it.endTime), it.timeZone, it.repeatRules,
                            PlanUtils.isEnterPrisePlusPlan(authenticator.account?.planCode), conferenceSharedPrefs.dialInNumbers,
                            it.securityOption?.sipPin)
                    addCalendarEvent(binding.etTitle.text.toString(), content)
                    findNavController().popBackStack()
                } else {
                    // Without a calendar entry, the summary uses the local calendars and the shown
                    // timezone label. The form is replaced by the done view with its share and
                    // close buttons.
                    binding.tvContent.text = ScheduleUtils.getShareContent(requireContext(), it.meetingId ?: "",
                            it.name, it.securityOption?.password, authenticator.account?.name ?: authenticator.account?.email,
                            startCalendar.time, endCalendar.time, binding.tvTimezone.text.toString(), it.repeatRules,
                            PlanUtils.isEnterPrisePlusPlan(authenticator.account?.planCode), conferenceSharedPrefs.dialInNumbers,
                            it.securityOption?.sipPin)
                    binding.includeToolbar.ivDone.visibility = View.GONE
                    binding.settingsContainer.visibility = View.GONE
                    binding.viewDone.visibility = View.VISIBLE
                }
            } else {
                // Puts back the id that was nulled for the request and picks the failure message
                // by mode.
                if (schedule != null) {
                    schedule!!.id = scheduleId
                    EventBus.getDefault().post(ToastEvent(R.string.editScheduleFailed))
                } else {
                    EventBus.getDefault().post(ToastEvent(app.velrania.teamlink.middleware.R.string.scheduleMeetingFailed))
                }
            }
        }

        //init result
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Int>(REPEAT_TYPE)
                ?.observe(viewLifecycleOwner, Observer<Int> { result ->
                    setRepeatType(result)
                })
        // Each picker destination writes its choice into this entry's savedStateHandle. A new
        // timezone only changes the display offset, so the stored instants stay the same and every
        // label is redrawn.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<MyTimeZone>(
                TIMEZONE)
                ?.observe(viewLifecycleOwner, Observer<MyTimeZone> { result ->
                    timeZone = result
                    binding.tvTimezone.text = timeZone.displayName
                    binding.tvStartDate.text = ScheduleUtils.formatDate(Date(getDisplayStartTime()), requireContext())
                    binding.tvStartTime.text = ScheduleUtils.formatTime(Date(getDisplayStartTime()), requireContext())
                    binding.tvEndDate.text = ScheduleUtils.formatDate(Date(getDisplayEndTime()), requireContext())
                    binding.tvEndTime.text = ScheduleUtils.formatTime(Date(getDisplayEndTime()), requireContext())
                })
        // After the value is used, it is reset to zero. The observer then fires again with 0,
        // which the condition skips, so an old value is not applied again when the view is
        // rebuilt.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Long>(REPEAT_ENDS_ON)
                ?.observe(viewLifecycleOwner, Observer<Long> { result ->
                    if (result == null || result != 0.toLong()) {
                        endsOn = result
                        endsAfter = 0
                        binding.ivEndsOn.visibility = View.VISIBLE
                        binding.tvEndsAfter.visibility = View.GONE
                        binding.tvEndsOn.text = "${getString(R.string.endsOn)} ${ScheduleUtils.formatDate(Date(endsOn), requireContext())}"
                        // Writing 0 here marks the result as consumed.
                        findNavController().currentBackStackEntry?.savedStateHandle?.set(REPEAT_ENDS_ON, 0.toLong())
                    }
                })
        // Mirrors the ends-on observer. A count clears endsOn and is shown as a number of
        // occurrences.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Int>(REPEAT_ENDS_AFTER)
                ?.observe(viewLifecycleOwner, Observer<Int> { result ->
                    if (result == null || result != 0) {
                        endsAfter = result
                        endsOn = 0
                        binding.ivEndsOn.visibility = View.GONE
                        binding.tvEndsAfter.visibility = View.VISIBLE
                        binding.tvEndsOn.text = getString(R.string.endsAfter)
                        binding.tvEndsAfter.text = getString(R.string.occurrences, result.toString())
                        findNavController().currentBackStackEntry?.savedStateHandle?.set(REPEAT_ENDS_AFTER, 0)
                    }
                })
        // A picked room replaces any current one and its settings are copied into the option
        // switches at once.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<MeetingRoom>(MEETING)
                ?.observe(viewLifecycleOwner, Observer<MeetingRoom> { result ->
                    meeting = result
                    setMeetingOptions()
                })
        // A raw start or end instant can also be delivered by key. It is stored without redrawing
        // the labels.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Long>(START_CALENDAR)
                ?.observe(viewLifecycleOwner, Observer<Long> { result ->
                    startCalendar.timeInMillis = result
                })
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Long>(END_CALENDAR)
                ?.observe(viewLifecycleOwner, Observer<Long> { result ->
                    endCalendar.timeInMillis = result
                })

        //history
        vm.getRoomHistory()
    }

    /**
     * Does nothing when no room is chosen. Otherwise the room's name, password and option flags
     * overwrite whatever the user had set on the switches.
     */
    private fun setMeetingOptions() {
        if (meeting == null) return
        binding.tvMeetingId.text = meeting!!.name
        binding.etPassword.setText(meeting!!.password)
        binding.swMeetingLock.isChecked = meeting!!.meetingLock
        setMeetingLock(meeting!!.meetingLock)
        binding.swAllowJoin.isChecked = meeting!!.joinBeforeHost
        binding.swWatermark.isChecked = meeting!!.waterMark
        binding.swShareScreen.isChecked = meeting!!.onlyHostShareScreen
        binding.swRecordingPermission.isChecked = !meeting!!.allowMemberRecording
        // Same mute flag read as in onViewCreated. A room without extOption leaves the mute switch
        // as it was.
        if (meeting != null && meeting!!.extOption != null) {
            binding.swMuteEntry.isChecked = JSONObject(meeting!!.extOption!!).optBoolean("mute_participant_audio")
        }
    }

    /**
     * Defaults for a new random meeting: no password, unlocked, joining before the host allowed,
     * and member recording restricted.
     */
    private fun resetMeetingOptions() {
        binding.viewMeetingId.visibility = View.GONE
        binding.etPassword.setText("")
        binding.swMeetingLock.isChecked = false
        setMeetingLock(false)
        binding.swAllowJoin.isChecked = true
        binding.swWatermark.isChecked = false
        binding.swShareScreen.isChecked = false
        binding.swRecordingPermission.isChecked = true
        binding.swMuteEntry.isChecked = false
    }

    /**
     * Only swaps the lock icon. The switch state and allow-join rule are handled by the callers
     * and the switch listener.
     */
    private fun setMeetingLock(meetingLock: Boolean) {
        if (meetingLock)
            binding.ivMeetingLock.setImageResource(R.drawable.ic_meeting_lock)
        else
            binding.ivMeetingLock.setImageResource(R.drawable.ic_meeting_lock_off)

    }

    /**
     * All four labels come from the display helpers, so they show the selected timezone's dates
     * and times.
     */
    private fun setDateAndTimeText() {
        binding.tvStartDate.text = ScheduleUtils.formatDate(Date(getDisplayStartTime()), requireContext())
        binding.tvStartTime.text = ScheduleUtils.formatTime(Date(getDisplayStartTime()), requireContext())
        binding.tvEndDate.text = ScheduleUtils.formatDate(Date(getDisplayEndTime()), requireContext())
        binding.tvEndTime.text = ScheduleUtils.formatTime(Date(getDisplayEndTime()), requireContext())
    }

    /**
     * Offset = (default gmt − selected gmt) minutes in ms. For example, with a default of 480 and
     * a selected value of 0, the offset is 480 × 60 × 1000 = 28,800,000, and the returned instant
     * is 8 hours earlier than startCalendar.
     */
    private fun getDisplayStartTime(): Long {
        val offset = (ScheduleUtils.getDefaultTimezone(ScheduleUtils.getLocale(requireContext())).gmt - timeZone.gmt) * 60 * 1000
        return startCalendar.timeInMillis - offset
    }

    /**
     * Uses the same offset as getDisplayStartTime, applied to endCalendar. The end pickers
     * subtract the difference back out in the same way.
     */
    private fun getDisplayEndTime(): Long {
        val offset = (ScheduleUtils.getDefaultTimezone(ScheduleUtils.getLocale(requireContext())).gmt - timeZone.gmt) * 60 * 1000
        return endCalendar.timeInMillis - offset
    }

    /**
     * The calendar app gets the real instants together with the zone id, and the same RRULE the
     * schedule was saved with, so the inserted event repeats the same way.
     */
    private fun addCalendarEvent(title: String, description: String) {
        val intent = Intent(Intent.ACTION_INSERT)
        .setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, title)
        .putExtra(CalendarContract.Events.ALL_DAY, false)
        .putExtra(CalendarContract.Events.EVENT_LOCATION, "TeamLink")
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startCalendar.timeInMillis)
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCalendar.timeInMillis)
        .putExtra(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id)
        .putExtra(CalendarContract.Events.CALENDAR_TIME_ZONE, timeZone.id)
        .putExtra(CalendarContract.Events.EVENT_END_TIMEZONE, timeZone.id)
        .putExtra(CalendarContract.Events.DESCRIPTION, description)
        .putExtra(CalendarContract.Reminders.MINUTES, 15)
        .putExtra(CalendarContract.Events.RRULE, getRRule())
        .putExtra(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        .putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE)
        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE)

        // An exception from startActivity, for example when no app handles the insert, is only
        // logged, and jumpToOtherApp is skipped.
        try {
            startActivity(intent)
            adsComponent.jumpToOtherApp()
        } catch (e: Exception) {
            CLog.w("ScheduleMeetingFragment addCalendarEvent activity not found")
        }
    }

    /**
     * Returns null for code 0 or any unknown code, which means a one-off meeting.
     */
    private fun getRRule(): String? {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the list. A
        // Wednesday start, which is 4, gives "WE". The day is taken from startCalendar in its own
        // zone, not the displayed one.
        val weekly = listOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")[startCalendar.get(Calendar.DAY_OF_WEEK) - 1]
        return when (repeatType) {
            1 -> ScheduleUtils.getRRuleStringEveryday()
            2 -> ScheduleUtils.getRRuleStringWeekly(weekly)
            3 -> ScheduleUtils.getRRuleStringTwoWeek(weekly)
            4 -> ScheduleUtils.getRRuleStringMonthly(startCalendar.get(Calendar.DAY_OF_MONTH))
            5 -> ScheduleUtils.getRRuleStringWeekday()
            else -> null
        }
    }

    /**
     * Called after the start moves. If the end is now before the start, or more than 24 h after
     * it, the end resets to 30 minutes after the start.
     */
    private fun checkStartDateAndTime() {
        // For example, a start at 10:00 with an end at 09:00 becomes 10:00–10:30. A span of
        // exactly 86,400,000 ms is kept.
        if (startCalendar.timeInMillis > endCalendar.timeInMillis || endCalendar.timeInMillis - startCalendar.timeInMillis > 24 * 60 * 60 * 1000) {
            endCalendar.timeInMillis = startCalendar.timeInMillis + 30 * 60 * 1000
            binding.tvEndDate.text = ScheduleUtils.formatDate(Date(getDisplayEndTime()), requireContext())
            binding.tvEndTime.text = ScheduleUtils.formatTime(Date(getDisplayEndTime()), requireContext())
        }
    }

    /**
     * Returns true only when the candidate end can be stored. An end equal to the start is
     * rejected.
     */
    private fun checkEndDateAndTime(newEndCalendar: Calendar): Boolean {
        if (newEndCalendar.timeInMillis <= startCalendar.timeInMillis) {
            EventBus.getDefault().post(ToastEvent(R.string.endTimeCannotEarlierThanStartTime))
            return false
        }
        // Too long a span also resets endCalendar to start + 30 min and redraws the labels. It
        // returns false so the caller does not overwrite that reset.
        if (newEndCalendar.timeInMillis - startCalendar.timeInMillis > 24 * 60 * 60 * 1000) {
            EventBus.getDefault().post(ToastEvent(R.string.durationOfMeetingNeedLessThan24))
            endCalendar.timeInMillis = startCalendar.timeInMillis + 30 * 60 * 1000
            binding.tvEndDate.text = ScheduleUtils.formatDate(Date(getDisplayEndTime()), requireContext())
            binding.tvEndTime.text = ScheduleUtils.formatTime(Date(getDisplayEndTime()), requireContext())
            return false
        }
        return true
    }

    /**
     * The exact weekday rule must be tested before the "FREQ=WEEKLY;INTERVAL=1" prefix, because it
     * starts with that prefix and would otherwise read as plain weekly.
     */
    private fun getRepeatTypeByRRule(rrule: String?): Int {
        var type = 0
        if (!rrule.isNullOrEmpty()) {
            if (rrule == "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,TU,WE,TH,FR") {
                type = 5
            } else if (rrule.startsWith("FREQ=DAILY;")) {
                type = 1
            } else if (rrule.startsWith("FREQ=MONTHLY;")) {
                type = 4
            } else if (rrule.startsWith("FREQ=WEEKLY;INTERVAL=1")) {
                type = 2
            } else if (rrule.startsWith("FREQ=WEEKLY;INTERVAL=2")) {
                type = 3
            }
        }
        return type
    }

    /**
     * Every type hides the end-condition row. A code outside 0–5 is stored but leaves the label
     * unchanged.
     */
    private fun setRepeatType(type: Int) {
        repeatType = type
        binding.viewEndsOn.visibility = View.GONE
        when (type) {
            0 -> binding.tvRepeat.text = getString(app.velrania.teamlink.middleware.R.string.doesNotRepeat)
            1 -> binding.tvRepeat.text = getString(app.velrania.teamlink.middleware.R.string.everyDay)
            2 -> binding.tvRepeat.text = getString(app.velrania.teamlink.middleware.R.string.everyWeek)
            3 -> binding.tvRepeat.text = getString(app.velrania.teamlink.middleware.R.string.everyTwoWeeks)
            4 -> binding.tvRepeat.text = getString(app.velrania.teamlink.middleware.R.string.everyMonth)
            5 -> binding.tvRepeat.text = getString(app.velrania.teamlink.middleware.R.string.everyWeekDay)
        }
    }

    /**
     * Half alpha shows the disabled state, since the view's look does not change on its own.
     */
    private fun setDoneBtnEnable(enable: Boolean) {
        if (enable) {
            binding.includeToolbar.ivDone.isEnabled = true
            binding.includeToolbar.ivDone.alpha = 1f
        } else {
            binding.includeToolbar.ivDone.isEnabled = false
            binding.includeToolbar.ivDone.alpha = 0.5f
        }
    }

    /**
     * Returning true consumes the back press and shows the discard prompt. Returning false lets
     * the default back handling run.
     */
    override fun onBackPressed(): Boolean {
        // Once a schedule result is held, the work is saved and back leaves without asking.
        if (vm.scheduleResult.value != null) {
            return false
        }
        AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setMessage(R.string.scheduleDiscardAlertTitle)
                .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog, _ ->
                    dialog?.dismiss()
                }.setPositiveButton(R.string.discard) { _, _ ->
                    try {
                        findNavController().popBackStack()
                    } catch (e: IllegalStateException) {
                        CLog.w("failed to popBackStack: ${e.message}")
                    }
                }
                .create().show()
        // The press is consumed whichever button the user later picks, and navigation only happens
        // through the discard action.
        return true
    }
}
