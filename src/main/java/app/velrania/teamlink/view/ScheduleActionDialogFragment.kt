/*
 * Shows a dialog of actions for one occurrence of a schedule: edit, share and delete. The
 * secondary constructor packs the schedule, the occurrence and the share flag into the arguments,
 * and the getters read them back on each access. onViewCreated picks which edit rows appear from
 * the schedule's repeat rules, then wires each row. Edit rows navigate to the schedule destination
 * with a bundle, share builds plain text and opens a chooser, and delete asks for confirmation
 * before posting a DeleteScheduleEvent on the default EventBus. The view binding is valid only
 * from onCreateView until onDestroyView.
 */
package app.velrania.teamlink.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.R
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.databinding.DialogScheduleActionBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.DeleteScheduleEvent
import app.velrania.teamlink.middleware.model.Schedule
import app.velrania.teamlink.middleware.model.ScheduleEvent
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.ScheduleUtils
import app.velrania.teamlink.util.ViewUtils

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

/**
 * Hilt fills the three lateinit fields below, and only the share action reads them.
 */
@AndroidEntryPoint
class ScheduleActionDialogFragment() : Hilt_ScheduleActionDialogFragment() {

    /**
     * The no-argument primary constructor is what the system uses to recreate the fragment; this
     * one only fills arguments, and callers that omit showShare get the share row.
     */
    constructor(
        schedule: Schedule,
        event: ScheduleEvent,
        showShare: Boolean = true
    ) : this() {
        arguments = bundleOf(
            "EXTRA_SCHEDULE" to schedule,
            "EXTRA_SCHEDULE_EVENT" to event,
            "EXTRA_SHOW_SHARE" to showShare
        )
    }

    /**
     * These are kept in the arguments, so a fragment the system recreates still has them.
     */
    val schedule get() = requireArguments().getSerializable("EXTRA_SCHEDULE") as Schedule
    /**
     * The occurrence that was tapped; its eventStartTime is sent when the user deletes without
     * ticking the recurring box.
     */
    val event get() = requireArguments().getSerializable("EXTRA_SCHEDULE_EVENT") as ScheduleEvent
    /**
     * Read once in onViewCreated to decide whether the share row stays visible.
     */
    val showShare get() = requireArguments().getBoolean("EXTRA_SHOW_SHARE")

    /**
     * Holds the binding between onCreateView and onDestroyView; the binding getter throws with a
     * null pointer error if it is read outside that span.
     */
    private var _binding: DialogScheduleActionBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned root itself.
        _binding = DialogScheduleActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Inject
    lateinit var adsComponent: AdsComponent

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    @Inject
    lateinit var authenticator: Authenticator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!showShare) binding.viewShare.visibility = View.GONE
        // A null or empty repeatRules list counts as a one-off meeting and gets a single edit row;
        // otherwise the user chooses between editing the series and editing this occurrence.
        if (!schedule.repeatRules.isNullOrEmpty()) {
            binding.viewEdit.visibility = View.GONE
            binding.viewEditRecurring.visibility = View.VISIBLE
            binding.viewEditCurrent.visibility = View.VISIBLE
        } else {
            binding.viewEdit.visibility = View.VISIBLE
            binding.viewEditRecurring.visibility = View.GONE
            binding.viewEditCurrent.visibility = View.GONE
        }
        // For a one-off meeting this sends EXTRA_EDIT_RECURRING as true, the same bundle the
        // series row builds.
        binding.viewEdit.setOnClickListener {
            dismiss()
            val bundle = Bundle()
            val extraSchedule = "EXTRA_SCHEDULE"
            bundle.putSerializable(extraSchedule, schedule)
            val extraScheduleEvent = "EXTRA_SCHEDULE_EVENT"
            bundle.putSerializable(extraScheduleEvent, event)
            val extraEditRecurring = "EXTRA_EDIT_RECURRING"
            bundle.putSerializable(extraEditRecurring, true)
            TeamLinkFragment.navigateSafely(findNavController(), R.id.schedule, bundle, TeamLinkFragment.navigationOptions)
        }
        binding.viewEditRecurring.setOnClickListener {
            dismiss()
            val bundle = Bundle()
            val extraSchedule = "EXTRA_SCHEDULE"
            bundle.putSerializable(extraSchedule, schedule)
            val extraScheduleEvent = "EXTRA_SCHEDULE_EVENT"
            bundle.putSerializable(extraScheduleEvent, event)
            val extraEditRecurring = "EXTRA_EDIT_RECURRING"
            bundle.putSerializable(extraEditRecurring, true)
            TeamLinkFragment.navigateSafely(findNavController(), R.id.schedule, bundle, TeamLinkFragment.navigationOptions)
        }
        // The only edit path that sends false, so the destination receives the
        // series-or-occurrence choice as a boolean.
        binding.viewEditCurrent.setOnClickListener {
            dismiss()
            val bundle = Bundle()
            val extraSchedule = "EXTRA_SCHEDULE"
            bundle.putSerializable(extraSchedule, schedule)
            val extraScheduleEvent = "EXTRA_SCHEDULE_EVENT"
            bundle.putSerializable(extraScheduleEvent, event)
            val extraEditRecurring = "EXTRA_EDIT_RECURRING"
            bundle.putSerializable(extraEditRecurring, false)
            TeamLinkFragment.navigateSafely(findNavController(), R.id.schedule, bundle, TeamLinkFragment.navigationOptions)
        }
        binding.viewShare.setOnClickListener {
            dismiss()
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            // A missing meetingId becomes an empty string, and the host falls back from the
            // account name to its email, then to null when there is no account.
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
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
            // The chooser title is the app name from the middleware resources.
            startActivity(
                Intent.createChooser(
                    sendIntent,
                    getString(app.velrania.teamlink.middleware.R.string.teamlink_app_name)
                )
            )
            // Called only after the chooser activity has been started.
            adsComponent.jumpToOtherApp()
        }
        binding.viewDelete.setOnClickListener {
            dismiss()
            // Recurring schedules get a custom view with a checkbox, so the user can pick the
            // whole series or this occurrence.
            if (!schedule.repeatRules.isNullOrEmpty()) {
                val dialog = AlertDialog.Builder(requireContext())
                val view = layoutInflater.inflate(R.layout.dialog_delete_schedule, null)
                view.findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.deleteMeetingContent, schedule.name)
                // The cancel button has an empty handler, so tapping it only closes the dialog.
                dialog.setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { _, _ -> }
                dialog.setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                    val checkBox = view.findViewById<CheckBox>(R.id.cb_delete_recurring)
                    // Checked sends the one-argument event, the same form the one-off branch uses;
                    // unchecked adds this occurrence's start time.
                    if (checkBox.isChecked) {
                        EventBus.getDefault().post(DeleteScheduleEvent(schedule.id!!))
                    } else {
                        EventBus.getDefault().post(
                            DeleteScheduleEvent(
                                schedule.id!!,
                                event.eventStartTime
                            )
                        )
                    }
                }
                dialog.setTitle(R.string.deleteMeetingTitle)
                dialog.setView(view)
                dialog.create().show()
            } else {
                // Not cancelable, so a back press or an outside tap does not close it; only the
                // two buttons do.
                val dialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setMessage(getString(R.string.tipDeleteRoom, schedule.name))
                    .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog1, _ ->
                        dialog1?.dismiss()
                    }
                    .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                        EventBus.getDefault().post(DeleteScheduleEvent(schedule.id!!))
                    }
                    .create()
                dialog.show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The window exists by onStart, so the width is set here: screen width minus 40dp. If 40dp
        // comes to 110 px on a 1080 px screen, the dialog is 970 px wide, and its height wraps the
        // content.
        dialog?.window?.setLayout(
            ViewUtils.getScreenWidth(requireContext()) - ViewUtils.dpToPxInt(
                requireContext(),
                40f
            ),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    // Drop this fragment from the manager first so showing it again does not fail
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().remove(this).commit()
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the fragment from holding the destroyed views; any later
        // use of binding throws.
        _binding = null
    }
}
