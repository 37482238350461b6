/*
 * Base fragment for conference screens that turns the conference view model's LiveData flags into
 * navigation and alert dialogs. These cover kicks, meeting ends, errors, declined calls,
 * waiting-room rejection, breakout rooms, webinar role changes and unmute requests. Subclasses
 * supply setupView and vm, and onViewCreated wires the observers after the views exist. Each
 * dialog kind is kept in its own field, so a new dialog of that kind dismisses the old one, and
 * hideDialogs clears them all along with the countdown timer when the view is destroyed. Unmute
 * requests pass through a runtime-permission check, and every grant ends as an UnMuteConfirmEvent
 * posted on EventBus.
 */
package app.velrania.teamlink.view

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomMovedEvent
import app.velrania.teamlink.middleware.eventbus.event.MeetingEndedKnown
import app.velrania.teamlink.middleware.eventbus.event.UnMuteConfirmEvent
import app.velrania.teamlink.middleware.eventbus.event.UnMuteResetEvent
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ReviewUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.AbstractConferenceViewModel
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

abstract class AbstractConferenceFragment<T : ViewBinding> : TeamLinkFragment<T>() {
    /**
     * Drives the breakout-room-end countdown. It is non-null only while that countdown runs, and
     * it is cancelled and cleared by the dialog's dismiss listener, the hideBreakoutRoomDialogs
     * observer and hideDialogs.
     */
    internal var backToMainRoomCountDown: Timer? = null
    /**
     * Main-thread handler used by postOrRun to move the Timer thread's UI updates onto the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs
    /**
     * Non-null while the breakout-end countdown dialog is shown. onBreakoutRoomEnd returns early
     * in that case, so only one countdown exists at a time.
     */
    internal var breakoutRoomEndDialog: AlertDialog? = null
    private var breakoutRoomJoinDialog: AlertDialog? = null
    private var unMuteAudioDialog: AlertDialog? = null
    private var unMuteVideoDialog: AlertDialog? = null
    private var attendeeAllowAudioDialog: AlertDialog? = null
    private var breakoutRoomAutoCloseDialog: AlertDialog? = null
    private var breakoutRoomAskForHelpInviteDialog: AlertDialog? = null
    abstract fun setupView()
    abstract val vm: AbstractConferenceViewModel
    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. A granted RECORD_AUDIO posts UnMuteConfirmEvent(false) and a
     * granted CAMERA posts UnMuteConfirmEvent(true). A denial posts nothing.
     */
    private val unMuteRegisterForActivityResult =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                permissions.entries.forEach {
                    when (it.key) {
                        Manifest.permission.RECORD_AUDIO -> {
                            if (it.value) {
                                EventBus.getDefault().post(UnMuteConfirmEvent(false))
                            }
                        }
                        Manifest.permission.CAMERA -> {
                            if (it.value) {
                                EventBus.getDefault().post(UnMuteConfirmEvent(true))
                            }
                        }
                    }
                }
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs first so the views exist before any observer set up in setupViewModel
        // delivers a value.
        setupView()
        setupViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing every dialog and cancelling the timer here stops them from outliving the view
        // they belong to.
        hideDialogs()
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they are removed with the view.
     * Event-style flags below are reset after they are handled so a re-attached observer does not
     * repeat the action. kicked, meetingEnded and the other terminal flags are not reset here.
     */
    open fun setupViewModel() {
        vm.kicked.observe(viewLifecycleOwner) {
            if (it)
                onKicked()
        }

        vm.meetingEnded.observe(viewLifecycleOwner) {
            if (it)
                onMeetingEnded(false)
        }

        vm.meetingEndedFromServer.observe(viewLifecycleOwner) {
            if (it)
                onMeetingEnded(true)
        }

        vm.meetingError.observe(viewLifecycleOwner) {
            if (it)
                onMeetingError()
        }

        vm.callDeclined.observe(viewLifecycleOwner) {
            if (it)
                onCallDeclined()
        }

        vm.meetingReconnecting.observe(viewLifecycleOwner) {
            if (it)
                onMeetingReconnecting()
        }

        vm.waitingRoomRejected.observe(viewLifecycleOwner) {
            if (it)
                onWaitingRoomRejected()
        }

        vm.breakoutRoomStarted.observe(viewLifecycleOwner) {
            if (it) {
                onBreakoutRoomStarted()
                // Reset so the join prompt is not shown again when the observer is re-attached.
                vm.breakoutRoomStarted.value = false
            }
        }

        vm.breakoutRoomEnd.observe(viewLifecycleOwner) {
            // The value is the countdown length in seconds. onBreakoutRoomEnd does nothing unless
            // the user is currently in a breakout room.
            onBreakoutRoomEnd(it)
        }

        vm.breakoutRoomMoved.observe(viewLifecycleOwner) {
            it?.let {
                onbreakoutRoomMoved(it)
                // Null marks the move event as consumed.
                vm.breakoutRoomMoved.value = null
            }
        }

        vm.breakoutRoomUnassigned.observe(viewLifecycleOwner) {
            if (it) {
                onbreakoutRoomUnassigned()
                vm.breakoutRoomUnassigned.value = false
            }
        }

        vm.hideBreakoutRoomDialogs.observe(viewLifecycleOwner) {
            if (it) {
                // Only the breakout-end dialog and its countdown are cleared here. The other
                // breakout dialogs stay open.
                breakoutRoomEndDialog?.dismiss()
                breakoutRoomEndDialog = null
                backToMainRoomCountDown?.cancel()
                backToMainRoomCountDown = null
                vm.hideBreakoutRoomDialogs.value = false
            }
        }

        vm.breakoutRoomAskForHelpInvite.observe(viewLifecycleOwner) {
            // An empty string means no pending help request. The value is the breakout participant
            // id handed to showAskForHelpDialog.
            if (it.isNotEmpty()) {
                showAskForHelpDialog(it)
                vm.breakoutRoomAskForHelpInvite.value = ""
            }
        }

        vm.breakoutRoomAutoClose.observe(viewLifecycleOwner) {
            // Compared with true explicitly, so a null value is ignored.
            if (it == true) {

                //判斷 breakoutRoomModel notifyMeWhenTimeUp
                // false 直接 close
                // true 跳出 dialog 讓 host 確認

                if (ConfStatus.breakoutRoomModel?.notifyMeWhenTimeUp == true) {
                    showBreakoutRoomAutoCloseDialog()
                } else {
                    closeBreakoutRoom()
                }
                vm.breakoutRoomAutoClose.value = false
            }
        }

        vm.webinarRoomMakePanelist.observe(viewLifecycleOwner) {
            if (it) {
                attendeeAllowAudioDialog?.dismiss()
                onBackToConference()
                vm.webinarRoomMakePanelist.value = false
            }
        }

        vm.webinarRoomMakeAttendee.observe(viewLifecycleOwner) {
            if (it) {
                onBackToConference()
                vm.webinarRoomMakeAttendee.value = false
            }
        }

        vm.attendeeRoomAllowAudioChange.observe(viewLifecycleOwner) {
            if (it) {
                // With no local webinar participant, an empty client id is passed to the
                // allow-audio lookup.
                val isAllowed = vm.conferenceComponent.getParticipantAllowAudio(vm.conferenceComponent.inWebinarLocalParticipant?.clientId
                        ?: "")
                if (isAllowed) {
                    showAttendeeAllowAudioDialog()
                } else {
                    attendeeAllowAudioDialog?.dismiss()
                }
                vm.attendeeRoomAllowAudioChange.value = false
            }
        }

        vm.backToConferenceFragment.observe(viewLifecycleOwner) {
            if (it) {
                onBackToConference()
                vm.backToConferenceFragment.value = false
            }
        }

        vm.audioUnMute.observe(viewLifecycleOwner) {
            // The prompt is skipped in picture-in-picture mode. The flag is not reset here.
            if (it && !isPipMode()) {
                showUnMuteDialog(false)
            }
        }

        vm.videoUnMute.observe(viewLifecycleOwner) {
            if (it && !isPipMode()) {
                showUnMuteDialog(true)
            }
        }

        vm.autoScreenShareEnd.observe(viewLifecycleOwner) {
            if (it) {
                onAutoScreenShareEnd()
            }
        }

        vm.leaveMeeting.observe(viewLifecycleOwner) {
            if (it) {
                exitConference()
            }
        }
    }

    open fun onbreakoutRoomMoved(it: BreakoutRoomMovedEvent) {
        // An automatic move only navigates back to the conference screen. Otherwise the user is
        // asked to join the room with the event's id and name.
        if (it.automatically) {
            onBackToConference()
        } else {
            showJoinBreakoutRoomDialog(it.id, it.name)
        }
    }

    open fun onbreakoutRoomUnassigned() {
        onBackToConference()

        // The field is cleared after dismissing so later null checks see that no prompt is open.
        breakoutRoomJoinDialog?.dismiss()
        breakoutRoomJoinDialog = null
    }

    open fun onBackToConference() {
        navigateSafely(findNavController(), R.id.back_to_conference)
    }

    override fun initOrientation() {
        unlockAllOrientations()
    }

    /**
     * Returns true only when all five flags hold an explicit false. A flag that was never set is
     * null, which also makes this return false.
     */
    protected fun shouldJoinMeeting(): Boolean {
        return vm.meetingEnded.value == false &&
                vm.meetingEndedFromServer.value == false &&
                vm.kicked.value == false &&
                vm.callDeclined.value == false &&
                vm.leaveMeeting.value == false
    }

    /**
     * Order matters here. The view model leaves first, then exit navigation is queued, then either
     * the review prompt or the after-call ads run. isAdded guards requireActivity. The analytics
     * label is "cancel" or "hangup" depending on cancel.
     */
    open fun leave(endAll: Boolean, cancel: Boolean = false) {
        vm.leave(endAll)
        exitConference()
        if (ReviewUtils.checkNeedReview(conferenceSharedPrefs) && isAdded) {
            (requireActivity() as? HostActivity)?.showReview()
        } else
            tryShowAdsAfter()
        if (cancel) EventBus.getDefault().post(AnalyticsEvent("room", "cancel"))
        else EventBus.getDefault().post(AnalyticsEvent("room", "hangup"))
    }

    open fun onKicked() {
        exitConference()
        // When the user removed themselves, no dialog is shown and only the exit navigation runs.
        if (vm.kickedSelf)
            return

        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val builder = AlertDialog.Builder(requireContext())
        builder.setPositiveButton(MiddlewareR.string.ok) { dialog, _ -> }
        // Dismissing the notice, by OK or by cancelling it, posts MeetingEndedKnown.
        builder.setOnDismissListener {
            EventBus.getDefault().post(MeetingEndedKnown())
        }
        builder.setMessage(MiddlewareR.string.hostRemoved)
        builder.create().show()
    }

    open fun onMeetingEnded(fromServer: Boolean) {
        // A server-side end only returns to the conference screen. A local end exits and shows the
        // host-ended notice, worded for a webinar or a meeting.
        if (!fromServer) {
            exitConference()
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val builder = AlertDialog.Builder(requireContext())
            builder.setPositiveButton(MiddlewareR.string.ok) { dialog, _ -> }
            builder.setOnDismissListener {
                EventBus.getDefault().post(MeetingEndedKnown())
            }
            builder.setMessage(if (vm.conferenceComponent.isWebinarConference()) MiddlewareR.string.hostEndWebinar else MiddlewareR.string.hostEndMeeting)
            builder.create().show()
        } else {
            onBackToConference()
        }
    }

    open fun onAutoScreenShareEnd() {
        exitConference()
    }

    /**
     * The dialog is not cancelable, so OK is the only way out, and it runs leave(false) with its
     * review/ads step and hangup analytics.
     */
    open fun onMeetingError() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val builder = AlertDialog.Builder(requireContext())
        builder.setPositiveButton(MiddlewareR.string.ok) { dialog, _ -> leave(false) }
        builder.setMessage(MiddlewareR.string.errorNetwork)
        builder.setCancelable(false)
        builder.create().show()
    }

    open fun onCallDeclined() {
        exitConference()
        tryShowAdsAfter()
    }

    open fun onMeetingReconnecting() {
        navigateSafely(findNavController(), R.id.back_to_conference)
    }

    /**
     * Unlike onKicked, this dialog has no dismiss listener, so no MeetingEndedKnown is posted.
     */
    open fun onWaitingRoomRejected() {
        exitConference()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val builder = AlertDialog.Builder(requireContext())
        builder.setPositiveButton(MiddlewareR.string.ok) { dialog, _ -> }
        builder.setMessage(MiddlewareR.string.hostRejected)
        builder.create().show()
    }

    private fun onBreakoutRoomStarted() {
        showJoinBreakoutRoomDialog(null, null)
    }

    private fun onBreakoutRoomMoved(id: String, name: String) {
        showJoinBreakoutRoomDialog(id, name)
    }

    private fun showJoinBreakoutRoomDialog(pId: String?, name: String?) {
        // The previous prompt is dismissed even when this call returns early below.
        breakoutRoomJoinDialog?.dismiss()

        val breakoutRoomInfo = vm.conferenceComponent.getBreakoutRoomInfo() ?: return
        val id: String
        val roomName: String

        // An explicit target is used only when both id and name are given. Otherwise the room
        // assigned by the conference component is used, and nothing is shown if there is none.
        if (pId != null && name != null) {
            id = pId
            roomName = name
        } else {
            val breakoutRoom = vm.conferenceComponent.getAssignedBreakoutRoom()
            if (breakoutRoom != null) {
                id = breakoutRoom.id
                roomName = breakoutRoom.name
            } else return
        }

        // Automatic assignment switches rooms without asking. A false or null flag shows a
        // non-cancelable join prompt.
        if (breakoutRoomInfo.automaticallyAssigned == true) {
            onBackToConference()
            vm.conferenceComponent.switchToBreakoutRoom(id)
        } else {
            val presenter: Participant? = vm.conferenceComponent.getBreakoutRoomPresenter()
            // An empty presenter name is used when there is no presenter.
            val presenterName: String = presenter?.displayName ?: ""

            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.askForHelpInviteAlertTitle)
            val content = resources.getString(R.string.askForHelpInviteAlertContent, presenterName, roomName)
            builder.setMessage(content)
            builder.setNegativeButton(R.string.notNow) { dialog, _ -> }
            builder.setPositiveButton(MiddlewareR.string.join) { dialog, _ ->
                onBackToConference()
                vm.conferenceComponent.switchToBreakoutRoom(id)
            }
            builder.setCancelable(false)
            breakoutRoomJoinDialog = builder.create()
            breakoutRoomJoinDialog?.show()
        }
    }

    /**
     * The id is the requester's breakout participant id. The handler maps the participant's client
     * id to its MAIN-prefixed form and finds the breakout room whose participantIds contains it.
     * It returns silently if the participant, client id, breakout model or matching room is
     * missing.
     */
    private fun showAskForHelpDialog(id: String) {
        breakoutRoomAskForHelpInviteDialog?.dismiss()

        val participant: Participant? = vm.conferenceComponent.getBreakOutParticipantById(id)
        if (participant == null) return
        val inBreakoutClientId = participant.clientId ?: return

        val clientId = vm.conferenceComponent.getPrefixClientId(inBreakoutClientId, InternalRoomType.MAIN)

        val model = ConfStatus.breakoutRoomModel
        if (model != null) {
            val breakoutRoom: BreakoutRoom = model.breakoutRooms?.firstOrNull {
                it.participantIds.contains(clientId)
            } ?: return

            val builder = AlertDialog.Builder(requireContext())
            val content = resources.getString(R.string.askForHelpAlertHostContent, participant.displayName, breakoutRoom.name)
            builder.setMessage(content)
            // Declining still answers the request, with false.
            builder.setNegativeButton(R.string.notNow) { dialog, _ ->
                vm.conferenceComponent.ansAskForHelp(id, false)
            }
            builder.setPositiveButton(MiddlewareR.string.join) { dialog, _ ->
                onBackToConference()
                vm.conferenceComponent.ansAskForHelp(id, true)
                vm.conferenceComponent.switchToBreakoutRoom(breakoutRoom.id)
            }
            builder.setCancelable(false)
            breakoutRoomAskForHelpInviteDialog = builder.create()
            breakoutRoomAskForHelpInviteDialog?.show()
        }
    }

    /**
     * Shown when the host asked to be notified at time-up. "Keep open" only dismisses, and "Close
     * now" runs closeBreakoutRoom.
     */
    private fun showBreakoutRoomAutoCloseDialog() {
        breakoutRoomAutoCloseDialog?.dismiss()

        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(resources.getString(R.string.breakoutAutoClose))
        builder.setNegativeButton(R.string.keepOpen) { dialog, _ ->
            breakoutRoomAutoCloseDialog?.dismiss()
        }
        builder.setPositiveButton(R.string.closeNow) { dialog, _ ->
            closeBreakoutRoom()
            breakoutRoomAutoCloseDialog?.dismiss()
        }

        builder.setCancelable(false)
        breakoutRoomAutoCloseDialog = builder.create()
        breakoutRoomAutoCloseDialog?.show()
    }

    private fun showAttendeeAllowAudioDialog() {
        attendeeAllowAudioDialog?.dismiss()

        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(resources.getString(MiddlewareR.string.allowAudioTips))
        builder.setNegativeButton(MiddlewareR.string.stayMuted) { dialog, _ ->
            attendeeAllowAudioDialog?.dismiss()
        }
        builder.setPositiveButton(MiddlewareR.string.unMuteMyself) { dialog, _ ->
            obtainPermissionAndUnMute(false)
            attendeeAllowAudioDialog?.dismiss()
        }

        builder.setCancelable(false)
        attendeeAllowAudioDialog = builder.create()
        attendeeAllowAudioDialog?.show()
        // The buttons exist only once the dialog has been shown, so their caps style is changed
        // after show().
        attendeeAllowAudioDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setAllCaps(false)
        attendeeAllowAudioDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setAllCaps(false)
    }

    /**
     * Returns to the conference screen, switches back to the main room if needed, then ends all
     * breakout rooms 1000 ms later on the UI thread via the root view.
     */
    fun closeBreakoutRoom() {
        onBackToConference()

        // 回到 main room
        if (vm.conferenceComponent.getInMeetingRoomType() != InternalRoomType.MAIN)
            vm.conferenceComponent.switchToMeetingRoom()

        binding.root.postDelayed({
            vm.conferenceComponent.endAllBreakOutRoom()
        }, 1000L)
    }

    /**
     * Any pending join prompt is dismissed first. After that the method only acts when the user is
     * in a breakout room.
     */
    private fun onBreakoutRoomEnd(delay: Long) {
        breakoutRoomJoinDialog?.dismiss()
        breakoutRoomJoinDialog = null

        // main room return
        if (vm.conferenceComponent.getInMeetingRoomType() != InternalRoomType.BREAKOUT)
            return

        // With zero delay the user is switched to the main room at once, with no dialog.
        if (delay == 0L) {
            onBackToConference()
            vm.conferenceComponent.switchToMeetingRoom()
            return
        }

        if (breakoutRoomEndDialog != null)
            return
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(resources.getString(R.string.breakoutRoomEnds, delay))
        builder.setNegativeButton(MiddlewareR.string.cancel) { dialog, _ -> }
        builder.setPositiveButton(R.string.returnToMainRoom) { dialog, _ ->
            onBackToConference()
            vm.conferenceComponent.switchToMeetingRoom()
        }

        // Any dismissal, whether by button or by the countdown, clears the field and stops the
        // timer, which lets a later end event show a new dialog.
        builder.setOnDismissListener {
            breakoutRoomEndDialog = null
            backToMainRoomCountDown?.cancel()
            backToMainRoomCountDown = null
        }

        builder.setCancelable(false)
        breakoutRoomEndDialog = builder.create()
        breakoutRoomEndDialog?.show()
        // This captured counter is decremented on the Timer thread and read inside the posted
        // runnable. For delay 3, the first run fires at once and shows 2. The next runs show 1 and
        // then reach 0. Reaching zero only dismisses the dialog; the room switch happens only
        // through the positive button.
        var countDown: Long = delay
        // The Timer runs on a non-daemon background thread, so its ticks are not on the UI thread.
        backToMainRoomCountDown = Timer(false)
        backToMainRoomCountDown?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                countDown -= 1

                // Dialog updates must happen on the main thread, so each tick is routed through
                // postOrRun.
                postOrRun {
                    if (countDown > 0) {
                        breakoutRoomEndDialog?.setMessage(resources.getString(R.string.breakoutRoomEnds, countDown))
                    } else {
                        breakoutRoomEndDialog?.dismiss()
                        breakoutRoomEndDialog = null
                        backToMainRoomCountDown?.cancel()
                        backToMainRoomCountDown = null
                    }
                }
            }
        }, 0, 1000)
    }

    fun showUnMuteDialog(isVideo: Boolean) {
        // UnMuteResetEvent is posted before any dialog is built. Audio and video prompts use
        // separate fields, so one of each can be open at once.
        EventBus.getDefault().post(UnMuteResetEvent(isVideo))

        if (isVideo) {
            unMuteVideoDialog?.dismiss()
        } else {
            unMuteAudioDialog?.dismiss()
        }

        val title = if (isVideo)
            MiddlewareR.string.hostTurnOnTheVideo
        else MiddlewareR.string.hostUnMute
        val desc = if (isVideo)
            MiddlewareR.string.turnOnVideo
        else MiddlewareR.string.unMuteMyself

        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(title)
        // The negative button carries the unmute action and the positive button means stay muted.
        builder.setNegativeButton(desc) { dialog, _ ->
            obtainPermissionAndUnMute(isVideo)
        }
        builder.setPositiveButton(MiddlewareR.string.stayMuted) { dialog, _ -> }
        builder.setCancelable(false)
        if (isVideo) {
            unMuteVideoDialog = builder.create()
            unMuteVideoDialog?.show()
        } else {
            unMuteAudioDialog = builder.create()
            unMuteAudioDialog?.show()
        }
    }

    /**
     * If the permission is already granted, the confirm event is posted directly. If it was denied
     * before and a rationale applies, a settings alert is shown and no request is made. Otherwise
     * the single permission is requested, and the outcome arrives in
     * unMuteRegisterForActivityResult.
     */
    private fun obtainPermissionAndUnMute(isVideo: Boolean) {
        val permissionList: ArrayList<String> = ArrayList()
        val permission = if (isVideo) {
            Manifest.permission.CAMERA
        } else {
            Manifest.permission.RECORD_AUDIO
        }
        if (ContextCompat.checkSelfPermission(requireContext(), permission) !=
                PackageManager.PERMISSION_GRANTED) {
            if (SystemUtils.hasMarshmallow() && shouldShowRequestPermissionRationale(permission)) {
                if (isVideo) {
                    ViewUtils.openSettingsAlert(requireContext(), getString(MiddlewareR.string.errorCameraPermissionTitle),
                            getString(MiddlewareR.string.errorCameraPermission))
                } else {
                    ViewUtils.openSettingsAlert(requireContext(), getString(MiddlewareR.string.errorMicPermissionTitle),
                            getString(MiddlewareR.string.errorMicPermission))
                }
            } else {
                permissionList.add(permission)
            }
        } else {
            EventBus.getDefault().post(UnMuteConfirmEvent(isVideo))
        }
        if (permissionList.isNotEmpty()) {
            unMuteRegisterForActivityResult.launch(permissionList.toTypedArray())
        }
    }

    /**
     * Dismisses and nulls every dialog field and cancels the countdown, so later show calls start
     * from a clean state.
     */
    fun hideDialogs() {
        breakoutRoomEndDialog?.dismiss()
        breakoutRoomEndDialog = null
        backToMainRoomCountDown?.cancel()
        backToMainRoomCountDown = null
        breakoutRoomJoinDialog?.dismiss()
        breakoutRoomJoinDialog = null
        breakoutRoomAutoCloseDialog?.dismiss()
        breakoutRoomAutoCloseDialog = null
        breakoutRoomAskForHelpInviteDialog?.dismiss()
        breakoutRoomAskForHelpInviteDialog = null
        unMuteAudioDialog?.dismiss()
        unMuteAudioDialog = null
        unMuteVideoDialog?.dismiss()
        unMuteVideoDialog = null
        attendeeAllowAudioDialog?.dismiss()
        attendeeAllowAudioDialog = null
    }

    fun isPipMode(): Boolean {
        // Reads the picture-in-picture state from the hosting HostActivity.
        return (requireActivity() as HostActivity).isPipMode
    }

    fun exitConference() {
        // Navigation waits until the fragment is resumed, so calls made while paused or from a
        // dialog callback run later. The coroutine is cancelled if the lifecycle is destroyed
        // first.
        lifecycleScope.launchWhenResumed {
            navigateSafely(findNavController(), R.id.exit_conference)
        }
    }

    /**
     * The analytics event records whether the fragment was attached. Keep-screen-on is cleared and
     * ads are requested only when it is attached.
     */
    private fun tryShowAdsAfter() {
        if (isAdded) {
            EventBus.getDefault().post(AnalyticsEvent("ads", "after_maybe_show_is_added"))
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            vm.adsComponent.tryShowAdsAfter(requireActivity())
        } else EventBus.getDefault().post(AnalyticsEvent("ads", "after_maybe_show_not_added"))
    }

    /**
     * Runs the runnable at once on the main thread and posts it to the main handler from any other
     * thread, such as the countdown Timer.
     */
    internal fun postOrRun(r: Runnable) {
        if (Thread.currentThread() != Looper.getMainLooper().thread)
            handler.post(r)
        else
            r.run()
    }
}
