/*
 * Lets the user rename one breakout room, chosen by the GROUP_ID argument. setupView looks the
 * room up in the shared ConfStatus breakout room list, fills in the name field and wires the save
 * button. The text watcher keeps that button enabled only while the trimmed text is non-empty.
 * Saving writes the new name straight onto the shared BreakoutRoom object and pops back, so the
 * previous screen sees the change through that same object.
 */
package app.velrania.teamlink.view

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentBreakoutRoomRenameBinding
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.viewmodel.SettingBreakoutRoomViewModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class RenameBreakoutRoomFragment
    : Hilt_RenameBreakoutRoomFragment<FragmentBreakoutRoomRenameBinding>() {

    override val vm: SettingBreakoutRoomViewModel by viewModels()

    var breakoutRoom: BreakoutRoom? = null

    companion object{
        const val GROUP_ID = "GROUP_ID"
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentBreakoutRoomRenameBinding {
        return FragmentBreakoutRoomRenameBinding.inflate(inflater, container, false)
    }

    override fun setupView() {
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.rename))
        // A missing argument becomes an empty id, which matches only a room whose id is empty.
        val groupId = (arguments?.getString(GROUP_ID) ?: "")
        // When no room matches, setupView returns here, leaving the field empty and the save
        // button without a click handler.
        breakoutRoom = ConfStatus.breakoutRoomModel?.breakoutRooms?.find { it.id == groupId } ?: return

        binding.etGroupName.setText(breakoutRoom?.name)
        // The watcher is attached after setText, so the filled-in name does not itself change the
        // button's enabled state.
        binding.etGroupName.addTextChangedListener(textWatcher)
        binding.btnSave.setOnClickListener {
            val groupName = binding.etGroupName.text.toString()
            // The limit is checked on the untrimmed text, so a 19-character name with two trailing
            // spaces (21) is rejected.
            if (groupName.length > 20) {
                EventBus.getDefault()
                    .post(ToastEvent(R.string.groupNameTips))
            }else {
                breakoutRoom?.name = groupName
                findNavController().popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        binding.etGroupName.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                binding.btnSave.isEnabled = s.trim().isNotEmpty()
            }
        }
    }
}
