package app.velrania.teamlink.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentJoinWebinarBinding
import app.velrania.teamlink.middleware.util.SystemUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JoinWebinarFragment : Hilt_JoinWebinarFragment<FragmentJoinWebinarBinding>() {
    companion object {
        const val EXTRA_WEBINAR_ROOM_NAME = "EXTRA_WEBINAR_ROOM_NAME"
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
        FragmentJoinWebinarBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become empty strings, so the join bundle always carries both the
        // meeting id and password keys.
        val meetingId = arguments?.getString("EXTRA_MEETING_ID") ?: ""
        val token = arguments?.getString("EXTRA_MEETING_PWD") ?: ""
        val webinarRoomName = arguments?.getString(EXTRA_WEBINAR_ROOM_NAME)

        val activity = requireActivity()
        binding.txWebinarTitle.text = webinarRoomName
        // The watcher is attached after this prefill, so setting the device name does not run it.
        binding.etUsername.setText(SystemUtils.getDeviceName(activity))
        binding.etUsername.addTextChangedListener(nameTextWatcher)

        binding.btnJoin.setOnClickListener {
            val args = Bundle().apply {
                putString("EXTRA_MEETING_ID", meetingId)
                putString("EXTRA_MEETING_PWD", token)
                // The name is read at click time, so edits made after the view was created are
                // sent.
                putString("EXTRA_DISPLAY_NAME", binding.etUsername.text.toString())
                putBoolean("EXTRA_IS_WEBINAR_ATTENDEES", true)
            }
            TeamLinkFragment.navigateSafely(findNavController(), R.id.conference, args, TeamLinkFragment.navigationOptions)
        }
    }

    override fun onResume() {
        super.onResume()
        val toolbarView = binding.includeToolbar.toolbarDefault

        initActionBar(
                toolbarView,
                getString(app.velrania.teamlink.middleware.R.string.joinWebinar))
    }

    override fun onDestroyView() {
        // The watcher is a fragment field that reads binding, so it is detached here while binding
        // is still reachable.
        binding.etUsername.removeTextChangedListener(nameTextWatcher)
        super.onDestroyView()
    }

    private val nameTextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Whitespace-only names count as blank and disable joining.
            binding.btnJoin.isEnabled = binding.etUsername.text.toString().isNotBlank()
        }

    }
}
