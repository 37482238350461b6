package app.velrania.teamlink.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.databinding.FragmentWhiteboardSettingBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.viewmodel.WhiteboardSettingViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WhiteboardSettingFragment :
    Hilt_WhiteboardSettingFragment<FragmentWhiteboardSettingBinding>() {
    override val vm by viewModels<WhiteboardSettingViewModel>()

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentWhiteboardSettingBinding {
        // The view is never attached to the container here, whatever attachToRoot says; the
        // container only supplies layout params.
        return FragmentWhiteboardSettingBinding.inflate(inflater, container, false)
    }

    override fun setupView() {
        initActionBar(
            binding.includeToolbar.toolbarDefault,
            getString(R.string.settings)
        )

        // With no whiteboard, the switch shows as off.
        binding.swAllowAnnotate.isChecked = vm.whiteboard?.editable ?: false
        // The listener is set after the initial state, so loading the saved value is not written
        // back to the view model.
        binding.swAllowAnnotate.setOnCheckedChangeListener { compoundButton, b ->
            vm.setEditable(b)
        }
        // Once sharing stops these settings no longer apply, so the screen closes itself.
        vm.stopSharing.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().popBackStack()
            }
        }
    }
}
