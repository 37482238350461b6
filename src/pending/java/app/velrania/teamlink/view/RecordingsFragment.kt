package app.velrania.teamlink.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentRecordingsBinding
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.RecordingsAdapter
import app.velrania.teamlink.viewmodel.RecordingsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecordingsFragment : Hilt_RecordingsFragment<FragmentRecordingsBinding>() {

    companion object {
        const val EXTRA_RECORDING = "EXTRA_RECORDING"
    }

    private lateinit var adapter: RecordingsAdapter

    /**
     * Handles whichever permission checkPermissionToGetVideos requests; on Android 13+ that is
     * READ_MEDIA_VIDEO, not a write permission.
     */
    private val registerForWritePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()){
        if (it){
            vm.getVideoFiles()
        } else {
            // No load starts when permission is denied, so the recordings observer never clears
            // the spinner; it is stopped here.
            binding.refreshView.isRefreshing = false
            val title = getString(R.string.errorStoragePermissionTitle)
            val msg = getString(R.string.errorStoragePermission)
            ViewUtils.openSettingsAlert(requireContext(), title, msg)
        }
    }
    private val vm: RecordingsViewModel by viewModels()

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = FragmentRecordingsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = RecordingsAdapter(requireContext()){
            // The play destination receives the tapped recording as a Serializable under
            // EXTRA_RECORDING.
            val bundle = Bundle().apply { putSerializable(EXTRA_RECORDING, it) }
            navigateSafely(findNavController(), R.id.recording_play, bundle, navigationOptions)
        }
        binding.rvRecordings.adapter = adapter
        binding.rvRecordings.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        binding.refreshView.setColorSchemeResources(R.color.blue_eyes)
        binding.refreshView.setOnRefreshListener {
            checkPermissionToGetVideos()
        }

        // Set on each new view so the next refreshData call loads the list once.
        vm.needRefreshData = true
        vm.recordings.observe(viewLifecycleOwner){
            // Every emission ends the refresh spinner, whether it came from pull-to-refresh or
            // refreshData.
            binding.refreshView.isRefreshing = false
            adapter.setData(it)
        }

    }

    private fun checkPermissionToGetVideos(){
        // Android 13+ reads videos through READ_MEDIA_VIDEO, older versions need storage access
        if ((if (SystemUtils.hasTiramisu()) ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) else ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED){
            vm.getVideoFiles()
        } else {
            if (SystemUtils.hasTiramisu()) {
                registerForWritePermission.launch(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                registerForWritePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    fun refreshData() {
        if (vm.needRefreshData) {
            checkPermissionToGetVideos()
            // Cleared after the check starts, so showing the fragment again does not reload.
            // Pull-to-refresh ignores this flag.
            vm.needRefreshData = false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refreshData()
    }

    override fun shouldInitActionBar() = false

    override fun onDestroyView() {
        // Detaches the adapter from the list before the view is torn down. A new adapter is built
        // in every onViewCreated, so none carries over.
        binding.rvRecordings.adapter = null
        super.onDestroyView()
    }

}
