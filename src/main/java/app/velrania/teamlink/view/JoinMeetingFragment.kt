/*
 * Collects a meeting ID and display name, asks the view model to join, and navigates into the
 * conference once a room is returned. Edits to the room ID go through textWatcher to
 * onKeywordChange, which re-renders the ID, restores the cursor and enables or disables the join
 * button. nameTextWatcher applies the same check when the name changes. The view model's
 * meetingRoom, error and processing LiveData drive navigation, the error label and the progress
 * view. Fragment arguments can prefill and lock the ID and supply the password and role key used
 * at launch.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.databinding.FragmentJoinMeetingBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.util.StringUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.JoinMeetingViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JoinMeetingFragment : Hilt_JoinMeetingFragment<FragmentJoinMeetingBinding>() {

    private val vm: JoinMeetingViewModel by viewModels()

    /**
     * Unformatted room ID as last produced by onKeywordChange; its length (10 or 11) is half of
     * the join-button check.
     */
    private var keyword: String? = null

    private var password: String? = null

    private var roleKey: String? = null

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentJoinMeetingBinding {
        return FragmentJoinMeetingBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swVideo.isChecked = true
        binding.swMirror.isChecked = true
        binding.swAudio.isChecked = true

        // Stays disabled until the ID has a valid length and the name is non-blank.
        binding.btnJoin.isEnabled = false

        val activity = requireActivity()

        binding.etRoomId.addTextChangedListener(textWatcher)

        // The name is set before nameTextWatcher is attached, so this prefill does not run the
        // enable check itself.
        binding.etUsername.setText(SystemUtils.getDeviceName(activity))
        binding.etUsername.addTextChangedListener(nameTextWatcher)

        // keyword is non-null here because the button is only enabled when keyword has length 10
        // or 11.
        binding.btnJoin.setOnClickListener { vm.joinMeeting(keyword!!) }

        vm.meetingRoom.observe(viewLifecycleOwner) {
            if (it != null) {
                ViewUtils.launchConference(
                    findNavController(),
                    it.id,
                    password,
                    binding.etUsername.text.toString(),
                    binding.swVideo.isChecked,
                    binding.swAudio.isChecked,
                    binding.swMirror.isChecked,
                    true,
                    roleKey
                )

                // Clearing the room stops this observer from launching again when LiveData
                // redelivers its last value to a recreated view.
                vm.meetingRoom.postValue(null)
            }
        }

        vm.error.observe(viewLifecycleOwner) {
            // onKeywordChange posts an empty string on every edit, so typing hides the label.
            if (!it.isNullOrEmpty()) {
                binding.tvError.visibility = View.VISIBLE
                binding.tvError.text =
                    getString(R.string.tipErrorRoomId, StringUtils.formatMeetingId(it))
            } else {
                binding.tvError.visibility = View.GONE
            }
        }

        vm.processing.observe(viewLifecycleOwner) {
            if (it) {
                binding.btnJoin.visibility = View.GONE
                binding.viewProcessing.visibility = View.VISIBLE
            } else {
                binding.btnJoin.visibility = View.VISIBLE
                binding.viewProcessing.visibility = View.GONE
            }
        }

        val id = arguments?.getString("EXTRA_MEETING_ID")
        password = arguments?.getString("EXTRA_MEETING_PWD")
        roleKey = arguments?.getString("EXTRA_MEETING_ROLE_KEY")

        // A blank password becomes null, so launchConference never receives whitespace.
        if (password.isNullOrBlank()) password = null

        if (!id.isNullOrBlank()) {
            // setText fires textWatcher, so a prefilled ID is formatted and checked just like
            // typed input.
            binding.etRoomId.setText(id)
            binding.etRoomId.isEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()

        val toolbar = binding.includeToolbar.toolbarDefault
        val title = getString(R.string.joinMeeting)

        initActionBar(toolbar, title)
    }

    /**
     * Watchers are removed before super, while binding is still available.
     */
    override fun onDestroyView() {
        binding.etRoomId.removeTextChangedListener(textWatcher)
        binding.etUsername.removeTextChangedListener(nameTextWatcher)

        super.onDestroyView()
    }

    private fun onKeywordChange(keyword: String?) {
        vm.error.postValue("")
        // Detached around the setText below so reformatting does not re-enter this method; it is
        // reattached at the end.
        binding.etRoomId.removeTextChangedListener(textWatcher)

        // Read before setText, which resets the selection.
        var position = binding.etRoomId.selectionStart
        val last = this.keyword

        if (!keyword.isNullOrEmpty()) {
            this.keyword = StringUtils.unformatMeetingId(keyword)

            val formatted = StringUtils.formatMeetingId(this.keyword!!)

            var repositionCursor = false

            binding.etRoomId.setText(formatted)

            // When the previous ID was empty, as on the first character or a prefill, the cursor
            // goes to the end.
            if (last.isNullOrEmpty()) {
                repositionCursor = true
            } else if (last.length < this.keyword!!.length && (position == 4 || position == 8)) {
                // Step the cursor past a separator inserted by the formatting
                position += 1
            }

            // Clamped because setSelection throws when the position is beyond the text length.
            if (position > formatted.length) {
                position = formatted.length
            }

            if (repositionCursor) {
                binding.etRoomId.setSelection(formatted.length)
            } else {
                binding.etRoomId.setSelection(position)
            }
        } else {
            // A null or empty ID is stored unchanged, which leaves the button disabled below.
            this.keyword = keyword
        }

        // For example, a 10-character ID with a non-blank name enables the button, while a
        // 9-character ID disables it whatever the name is.
        binding.btnJoin.isEnabled = if (this.keyword?.length == 10 || this.keyword?.length == 11) {
            !binding.etUsername.text.toString().isBlank()
        } else false

        binding.etRoomId.addTextChangedListener(textWatcher)
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Runs for every change, including the programmatic setText calls in onViewCreated.
            onKeywordChange(s.toString())
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    private val nameTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Repeats the check in onKeywordChange so that editing only the name also toggles the
        // button.
        override fun afterTextChanged(s: Editable) {
            binding.btnJoin.isEnabled =
                if (this@JoinMeetingFragment.keyword?.length == 10 || this@JoinMeetingFragment.keyword?.length == 11) {
                    !binding.etUsername.text.toString().isBlank()
                } else false
        }
    }
}
