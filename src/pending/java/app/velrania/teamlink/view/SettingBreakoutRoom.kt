package app.velrania.teamlink.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.DialogSelectCountdownBinding
import app.velrania.teamlink.databinding.FragmentBreakRoomSettingBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.util.InputFilterMinMax
import app.velrania.teamlink.viewmodel.SettingBreakoutRoomViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class SettingBreakoutRoom : Hilt_SettingBreakoutRoom<FragmentBreakRoomSettingBinding>(), CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var authenticator: Authenticator

    private var selectSecDialog: TLBottomSheetDialog? = null
    override val vm: SettingBreakoutRoomViewModel by viewModels()

    private val textWatcher = SettingBreakoutRoomTextWatcher()

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentBreakRoomSettingBinding {
        return FragmentBreakRoomSettingBinding.inflate(inflater, container, false)
    }

    /**
     * Registering before the null check means onDestroyView's unregister always has a matching
     * registration, even when no model exists.
     */
    override fun setupView() {
        EventBus.getDefault().register(this)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(app.velrania.teamlink.middleware.R.string.settings))
        val breakoutRoomModel = ConfStatus.breakoutRoomModel
        if (breakoutRoomModel == null) {
            return
        }
        // Switch states are set before any listener is attached, so loading them does not fire
        // onCheckedChanged, write back to the model or reset etCloseAfter to 30.
        binding.swAllowChooseRoom.isChecked = breakoutRoomModel.allowParticipantsChooseRoom
        binding.swAllowReturnAnyTime.isChecked = breakoutRoomModel.allowReturnAnyTime
        binding.swAutomatically.isChecked = breakoutRoomModel.automaticallyAssigned
        // An autoCloseTime of 0 means auto-close is off; any other value turns the switch on.
        binding.swAutoCloseBr.isChecked = breakoutRoomModel.autoCloseTime != 0
        binding.swNotifyMe.isChecked = breakoutRoomModel.notifyMeWhenTimeUp
        binding.swCountdowTimer.isChecked = breakoutRoomModel.countdownAfterClosing

        binding.etCloseAfter.setText(breakoutRoomModel.autoCloseTime.toString())
        binding.txDefalutTime.setText(breakoutRoomModel.countdownTimer.toString())

        // The filter is installed after the initial text, so the loaded value is not run through
        // it.
        binding.etCloseAfter.filters = arrayOf(InputFilterMinMax(1, 999))

        binding.swAllowChooseRoom.setOnCheckedChangeListener(this)
        binding.swAllowReturnAnyTime.setOnCheckedChangeListener(this)
        binding.swAutomatically.setOnCheckedChangeListener(this)
        binding.swAutoCloseBr.setOnCheckedChangeListener(this)
        binding.swNotifyMe.setOnCheckedChangeListener(this)
        binding.swCountdowTimer.setOnCheckedChangeListener(this)

        // The watcher is added after the initial setText, so loading the value does not trigger
        // it.
        binding.etCloseAfter.addTextChangedListener(textWatcher)
        // The minutes label hides while the field is being edited and shows again when focus
        // leaves.
        binding.etCloseAfter.setOnFocusChangeListener { _ , hasFocus ->
            binding.txMinutes.visibility = if (hasFocus) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        binding.txMinutes.setOnClickListener {
            binding.etCloseAfter.requestFocus()
        }
        binding.llCloseAfter.setOnClickListener {
            showSelectSecDialog()
        }
        updateView()
    }
    /**
     * Visibility follows the switch states, not the model, so this can run before the model is
     * updated.
     */
    fun updateView(){
        if (binding.swAutoCloseBr.isChecked) {
            binding.llAutoCloseBr.visibility = View.VISIBLE
        } else {
            binding.llAutoCloseBr.visibility = View.GONE
        }
        if (binding.swCountdowTimer.isChecked) {
            binding.llCloseAfter.visibility = View.VISIBLE
        } else {
            binding.llCloseAfter.visibility = View.GONE
        }
    }
    fun showSelectSecDialog() {
        // Only one sheet at a time; the dismiss listener clears the field so the next tap can open
        // a new one.
        if (selectSecDialog != null) return
        selectSecDialog = TLBottomSheetDialog(requireContext())
        selectSecDialog?.setOnDismissListener {
            selectSecDialog = null
        }
        val dialogBinding = DialogSelectCountdownBinding
            .inflate(LayoutInflater.from(requireContext()))
        dialogBinding.tx10Sec.apply {
            text = getString(R.string.select_seconds, "10")
            setOnClickListener {
                ConfStatus.breakoutRoomModel?.countdownTimer = 10
                updateSelectView(dialogBinding)

                selectSecDialog?.dismiss()
            }
        }
        dialogBinding.tx15Sec.apply {
            text = getString(R.string.select_seconds, "15")
            setOnClickListener {
                ConfStatus.breakoutRoomModel?.countdownTimer = 15
                updateSelectView(dialogBinding)
                selectSecDialog?.dismiss()
            }
        }
        dialogBinding.tx30Sec.apply {
            text = getString(R.string.select_seconds, "30")
            setOnClickListener {
                ConfStatus.breakoutRoomModel?.countdownTimer = 30
                updateSelectView(dialogBinding)
                selectSecDialog?.dismiss()
            }
        }
        dialogBinding.tx60Sec.apply {
            text = getString(R.string.select_seconds, "60")
            setOnClickListener {
                ConfStatus.breakoutRoomModel?.countdownTimer = 60
                updateSelectView(dialogBinding)
                selectSecDialog?.dismiss()
            }
        }
        updateSelectView(dialogBinding)
        selectSecDialog?.apply {
            // A peek height of 0 with STATE_EXPANDED opens the sheet fully instead of
            // half-collapsed.
            behavior.peekHeight = 0
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setContentView(dialogBinding.root)
            // Clearing the container background lets the content layout's own background show.
            window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundResource(android.R.color.transparent)
            show()
        }
    }
    /**
     * All four options are reset to unselected first, so at most one is marked; a countdownTimer
     * other than 10, 15, 30 or 60 marks none.
     */
    fun updateSelectView(dialogBinding: DialogSelectCountdownBinding){
        val icSelected = requireContext().getDrawable(R.drawable.ic_chat_selected)
        val selectedNull = requireContext().getDrawable(R.drawable.ic_chat_selected_null)

        dialogBinding.tx10Sec.setCompoundDrawablesWithIntrinsicBounds(selectedNull, null, null, null)
        dialogBinding.tx15Sec.setCompoundDrawablesWithIntrinsicBounds(selectedNull, null, null, null)
        dialogBinding.tx30Sec.setCompoundDrawablesWithIntrinsicBounds(selectedNull, null, null, null)
        dialogBinding.tx60Sec.setCompoundDrawablesWithIntrinsicBounds(selectedNull, null, null, null)

        when(ConfStatus.breakoutRoomModel?.countdownTimer){
            10 ->dialogBinding.tx10Sec.setCompoundDrawablesWithIntrinsicBounds(icSelected, null, null, null)
            15 ->dialogBinding.tx15Sec.setCompoundDrawablesWithIntrinsicBounds(icSelected, null, null, null)
            30 ->dialogBinding.tx30Sec.setCompoundDrawablesWithIntrinsicBounds(icSelected, null, null, null)
            60 ->dialogBinding.tx60Sec.setCompoundDrawablesWithIntrinsicBounds(icSelected, null, null, null)
        }
        binding.txDefalutTime.text = ConfStatus.breakoutRoomModel?.countdownTimer.toString()
    }

    /**
     * Runs on the main thread because it navigates. When the local participant is no longer owner,
     * host or co-host, the screen returns to the conference. A null participant stays here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: HostChangedEvent) {
        val local = vm.conferenceComponent.inMeetingLocalParticipant
        if (local != null && !local.isOwnerOrHostOrCoHost) {
            TeamLinkFragment.navigateSafely(findNavController(), R.id.back_to_conference)
        }
    }

    /**
     * Dismissing here keeps the sheet from outliving the fragment's view.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        selectSecDialog?.dismiss()
        super.onDestroyView()
    }
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Clearing focus brings the minutes label back through the focus listener.
        binding.etCloseAfter.clearFocus()
        when (buttonView?.id) {
            binding.swAllowChooseRoom.id -> {
                ConfStatus.breakoutRoomModel?.allowParticipantsChooseRoom = isChecked
            }
            binding.swAllowReturnAnyTime.id -> {
                ConfStatus.breakoutRoomModel?.allowReturnAnyTime = isChecked
            }
            binding.swAutomatically.id -> {
                ConfStatus.breakoutRoomModel?.automaticallyAssigned = isChecked
            }
            // Turning auto-close on fills in 30 minutes. Turning it off writes 0, matching the off
            // rule used when the view is loaded. setText also fires the text watcher.
            binding.swAutoCloseBr.id -> {
                updateView()
                try {
                    if (isChecked) {
                        binding.etCloseAfter.setText("30")
                        ConfStatus.breakoutRoomModel?.autoCloseTime = 30
                    } else {
                        binding.etCloseAfter.setText("0")
                        ConfStatus.breakoutRoomModel?.autoCloseTime = 0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            binding.swNotifyMe.id -> {
                ConfStatus.breakoutRoomModel?.notifyMeWhenTimeUp = isChecked
            }
            binding.swCountdowTimer.id -> {
                updateView()
                ConfStatus.breakoutRoomModel?.countdownAfterClosing = isChecked
            }
        }
    }
}
