/*
 * Plays one recording, passed in the fragment arguments, in a VideoView with a media controller,
 * and lets the user go back or open an action dialog for it. onViewCreated reads the recording,
 * wires playback, titles and buttons, and observes the view model. onPause saves the playback
 * position and onResume seeks back to it and restarts. When the view model posts an IntentSender
 * asking for delete consent, the fragment launches it and, on an OK result, asks the view model to
 * finish the pending delete. Orientation changes swap the portrait and landscape title bars and
 * toggle the status bar.
 */
package app.velrania.teamlink.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.databinding.FragmentRecordingPlayBinding
import app.velrania.teamlink.middleware.model.RecordingBean
import app.velrania.teamlink.viewmodel.RecordingPlayViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecordingPlayFragment :
    Hilt_RecordingPlayFragment<FragmentRecordingPlayBinding>() {

    /**
     * Created in onViewCreated; onDestroy calls hide on it, so onDestroy relies on onViewCreated
     * having run.
     */
    lateinit var contorller: MediaController
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume; it starts at
     * 0, so the first resume plays from the beginning.
     */
    var position = 0

    private lateinit var recordingBean: RecordingBean
    val vm: RecordingPlayViewModel by viewModels()

    /**
     * Request code that onActivityResult matches to recognise the delete-consent result.
     */
    private val DELETE_PERMISSION_REQUEST = 4147

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRecordingPlayBinding {
        // The attachToRoot argument is ignored and the binding is never attached here.
        return FragmentRecordingPlayBinding.inflate(inflater, container, false)
    }

    override fun shouldInitActionBar(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "EXTRA_RECORDING" argument must be present, or the cast to the non-null type throws.
        recordingBean = arguments?.getSerializable("EXTRA_RECORDING") as RecordingBean

        contorller =
            object : MediaController(requireActivity()) {

                // Back is consumed: DOWN is swallowed and UP hides the controller, so Back closes
                // the controller popup instead of leaving the screen.
                override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                    if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            return true
                        } else if (event.action == KeyEvent.ACTION_UP) {
                            contorller.hide()
                            return true
                        }
                    }
                    return super.dispatchKeyEvent(event)
                }
            }

        val videoView = binding.videoView
        val uri = Uri.parse(recordingBean.uriPath)

        videoView.setMediaController(contorller)

        videoView.setVideoURI(uri)

        // On API 28 and above, a Back release that reaches no handler also hides the controller;
        // the listener returns true for every unhandled key, so all of them are consumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            contorller.addOnUnhandledKeyEventListener { _, event ->
                if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    contorller.hide()
                }
                true
            }
        }

        // Long names carry a 17-character suffix that is cut off for display
        val title =
            if (recordingBean.name.length > 17)
                // A 25-character name shows only its first 8 characters; names of 17 characters or
                // fewer just lose ".mp4".
                recordingBean.name.subSequence(0, recordingBean.name.length - 17)
            else
                recordingBean.name.replace(".mp4", "")

        binding.tvTitle.text = title
        binding.tvTitleLandscape.text = title

        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.ivBackLandscape.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.ivMore.setOnClickListener {
            val dialog = RecordingActionDialogFragment(recordingBean)
            dialog.show(requireActivity().supportFragmentManager, "recording_action")
        }

        binding.ivMoreLandscape.setOnClickListener {
            val dialog = RecordingActionDialogFragment(recordingBean)
            dialog.show(requireActivity().supportFragmentManager, "recording_action")
        }

        // Any value posted to deleteRecording closes this screen.
        vm.deleteRecording.observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        vm.permissionNeededForDelete.observe(viewLifecycleOwner) { sender ->
            if (sender != null) {
                // The value is reset to null after launching, so the same sender is not launched
                // again if the observer fires again.
                startIntentSenderForResult(sender, DELETE_PERMISSION_REQUEST, null, 0, 0, 0, null)
                vm.permissionNeededForDelete.value = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or other result leaves the pending recording undeleted.
        if (resultCode == Activity.RESULT_OK && requestCode == DELETE_PERMISSION_REQUEST) {
            vm.deletePendingRecordingBean()
        }
    }

    override fun onResume() {
        super.onResume()
        // Seeking before start makes playback resume where onPause left it.
        binding.videoView.seekTo(position)
        binding.videoView.start()

    }

    override fun onPause() {
        super.onPause()
        position = binding.videoView.currentPosition
        binding.videoView.pause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // If no controller is returned, the status bar stays unchanged but the title bars are
        // still swapped.
        val windowInsetsCompat = ViewCompat.getWindowInsetsController(binding.root)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            windowInsetsCompat?.show(WindowInsetsCompat.Type.statusBars())
            binding.llTitle.visibility = View.VISIBLE
            binding.llTitleLandscape.visibility = View.GONE
        } else {
            windowInsetsCompat?.hide(WindowInsetsCompat.Type.statusBars())
            binding.llTitle.visibility = View.GONE
            binding.llTitleLandscape.visibility = View.VISIBLE
        }
    }

    override fun initOrientation() {
        unlockAllOrientations()
    }

    override fun onDestroy() {
        // Hides the controller popup before the fragment is destroyed.
        contorller.hide()
        super.onDestroy()
    }
}
