package app.velrania.teamlink.view

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentVirtualBackgroundBinding
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.middleware.util.VirtualBackgroundUtils
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.VirtualBackgroundAdapter
import app.velrania.teamlink.view.usercontrol.SpacesItemDecoration
import app.velrania.teamlink.viewmodel.VirtualBackgroundViewModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

@AndroidEntryPoint
class VirtualBackgroundFragment :
    Hilt_VirtualBackgroundFragment<FragmentVirtualBackgroundBinding>() {

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var mediaComponent: AbstractMediaComponent

    private var videoTrack: CbLocalTrack? = null

    override val vm: VirtualBackgroundViewModel by viewModels()

    private var mirror = true

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentVirtualBackgroundBinding =
        FragmentVirtualBackgroundBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Mirroring defaults to on when the argument is missing.
        mirror = arguments?.getBoolean("EXTRA_START_MIRROR_VIDEO", true) ?: true
        setupView()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        val mediaType = MediaType.VIDEO
        // This local copy is taken before any track is created, so the unmute below reaches only a
        // track that already existed when resuming.
        val videoTrack = this.videoTrack
        if (videoTrack != null) {
            binding.rtcView.setCbTrack(videoTrack)
        } else {
            obtainPermissionAndCreateTrack(mediaType)
        }
        videoTrack?.unmute()
        binding.rtcView.setMirror(mirror)
        updateCameraTip()
    }

    override fun initSystemUI() {
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun initOrientation() {
        unlockAllOrientations()
    }

    override fun initStatusBar() {
        super.initStatusBar()
        requireActivity().window.apply {
            statusBarColor = ContextCompat.getColor(requireContext(), R.color.black_87)
            // Zero clears every system UI visibility flag set earlier.
            decorView.systemUiVisibility = 0
        }
    }

    /**
     * The track is released with the view so the camera is not held after leaving.
     */
    override fun onDestroyView() {
        destroyTracks()
        super.onDestroyView()
    }

    override fun setupView() {
        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                SpacesItemDecoration(
                    0,
                    ViewUtils.dpToPxInt(requireContext(), 16f),
                    ViewUtils.dpToPxInt(requireContext(), 16f),
                    ViewUtils.dpToPxInt(requireContext(), 4f),
                )
            )
            adapter = VirtualBackgroundAdapter(requireContext(), vm)
            // Requires selected to hold a value before the list is shown.
            scrollToPosition(vm.selected.value!!)
        }

        binding.ivBack.setOnClickListener {
            destroyTracks()
            findNavController().popBackStack()
        }

        binding.ivDone.setOnClickListener {
            val previous = vm.selected.value
            val current = vm.virtualBackground
            // The analytics event follows the selection about to be applied, and is sent only when
            // it differs from the stored background.
            if (previous != current) {
                when {
                    previous == 0 -> {
                        EventBus.getDefault()
                            .post(AnalyticsEvent("VirtualBackground", "RemoveBg"))
                    }
                    previous in 1..7 -> {
                        EventBus.getDefault()
                            .post(AnalyticsEvent("VirtualBackground", "SetBgWithDefaultImage"))
                    }
                    else -> {
                        EventBus.getDefault()
                            .post(AnalyticsEvent("VirtualBackground", "SetBgWithUserImage"))
                    }
                }
            }
            // Requires selected to hold a value; the stored background is written before the track
            // is disposed and the screen is left.
            vm.virtualBackground = vm.selected.value!!
            destroyTracks()
            findNavController().popBackStack()
        }

        binding.textAdd.text = "+" + getString(MiddlewareR.string.add)

        binding.textAdd.setOnClickListener {
            pickMedia.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
            EventBus.getDefault()
                .post(AnalyticsEvent("VirtualBackground", "AddBgImage"))
        }

        binding.textVirtualBackground.setOnClickListener {
            showTipDialog()
        }

        binding.textCameraTip.setOnClickListener {
            obtainPermissionAndCreateTrack(MediaType.VIDEO)
        }
    }

    private fun updateCameraTip() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            binding.textCameraTip.visibility = View.GONE
        } else {
            binding.textCameraTip.visibility = View.VISIBLE
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()

        // Each selection change is applied to whatever track exists; before the first track is
        // created, this passes null.
        vm.selected.observe(viewLifecycleOwner) {
            VirtualBackgroundUtils.updateVirtualBackground(
                requireContext(), it, vm.virtualBackgroundList, videoTrack
            )
        }
    }

    /**
     * Only a granted CAMERA entry creates a track; the tip is refreshed whether or not access was
     * given.
     */
    private val registerForActivityResult =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            map.forEach {
                when (it.key) {
                    android.Manifest.permission.CAMERA -> {
                        if (it.value) {
                            createTrack(MediaType.VIDEO)
                        }
                    }
                }
            }
            updateCameraTip()
        }

    /**
     * Granted permission creates the track at once. If a rationale is due (API 23 and up), a
     * settings alert is shown and nothing is requested. Only the remaining case launches the
     * system request.
     */
    private fun obtainPermissionAndCreateTrack(mediaType: MediaType) {
        mutableListOf<String>().let { list ->
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                createTrack(mediaType)
            } else if (SystemUtils.hasMarshmallow() &&
                shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)
            ) {
                ViewUtils.openSettingsAlert(
                    requireContext(),
                    getString(MiddlewareR.string.errorCameraPermissionTitle),
                    getString(MiddlewareR.string.errorCameraPermission)
                )
            } else {
                list.add(android.Manifest.permission.CAMERA)
            }

            // The list stays empty unless the permission still has to be requested, so no empty
            // request is ever launched.
            if (list.isNotEmpty()) {
                registerForActivityResult.launch(list.toTypedArray())
            }
        }
    }

    private fun createTrack(mediaType: MediaType) {
        val planCode = authenticator.getAccount()?.planCode
        // A null track leaves the preview and the current track unchanged.
        mediaComponent.createTrackWithPlanCode(planCode, mediaType)?.let {
            videoTrack = it
            // The observer may have run while no track existed, so the current selection is
            // applied again to the new track.
            VirtualBackgroundUtils.updateVirtualBackground(
                requireContext(), vm.selected.value!!, vm.virtualBackgroundList, videoTrack, true
            )
            binding.rtcView.setCbTrack(it)
        }
    }

    private fun showTipDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.vbTipsTitle)
            .setMessage(
                getString(R.string.vbTipsContent1) + "\n" +
                        getString(R.string.vbTipsContent2) + "\n" +
                        getString(R.string.vbTipsContent3)
            )
            .setPositiveButton(MiddlewareR.string.ok, null)
            .show()
    }

    override fun onBackToConference() {
        destroyTracks()
        super.onBackToConference()
    }

    /**
     * Clearing the field makes later calls do nothing and lets onResume create a fresh track.
     */
    private fun destroyTracks() {
        videoTrack?.dispose()
        videoTrack = null
    }

    private val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                CLog.d("PhotoPicker Selected URI: $uri")

                // A null or blank cached path adds nothing and leaves the selection as it was.
                VirtualBackgroundUtils.saveBitmapToCache(requireContext(), uri)?.also { s ->
                    if (s.isNotBlank()) {
                        vm.virtualBackgroundList.add(s)
                        vm.updateVirtualBackgroundList()
                        // Positions 0..7 are "none" and the built-in images; user images follow.
                        val newValue = vm.virtualBackgroundList.size + 7
                        // postValue applies the selection asynchronously, so the observer runs
                        // after this handler returns.
                        vm.selected.postValue(newValue)
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                        binding.recyclerView.scrollToPosition(newValue)
                    }
                }
            } else {
                CLog.d("PhotoPicker No media selected")
            }
        }
}
