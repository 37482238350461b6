package app.velrania.teamlink.view

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.databinding.FragmentEditProfileBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.EditProfileViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint
class EditProfileFragment : Hilt_EditProfileFragment<FragmentEditProfileBinding>() {

    private var fromAuto = false

    private val vm: EditProfileViewModel by viewModels()

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    @Inject
    lateinit var adsComponent: AdsComponent

    /**
     * This must differ from UCrop.REQUEST_CROP, because both results arrive in onActivityResult.
     */
    private val requestCodeCamera = 2
    private var cameraCaptureUri: Uri? = null

    private var avatarFile: File? = null

    private val emailTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            checkBtnValid()
        }

    }

    private var deleteAccount = false

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    private val registerForActivityResult = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        result.entries.forEach {
            val permissionName = it.key
            val isGranted = it.value

            if (permissionName == Manifest.permission.CAMERA) {
                if (isGranted) {
                    takePhoto()
                } else {
                    ViewUtils.openSettingsAlert(
                        requireContext(),
                        getString(R.string.errorCameraPermissionTitle),
                        getString(R.string.errorCameraPermission)
                    )
                }
            }
        }
    }

    // Registers a photo picker activity launcher in single-select mode.
    private val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            // Callback is invoked after the user selects a media item or closes the photo picker.
            if (uri != null) {
                CLog.d("PhotoPicker Selected URI: $uri")
                crop(uri)
            } else {
                CLog.d("PhotoPicker No media selected")
            }
        }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentEditProfileBinding {
        // attachToParent is ignored, because the fragment manager attaches the view itself.
        return FragmentEditProfileBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument counts as false, so the toolbar is shown and finishing pops the back
        // stack.
        fromAuto = arguments?.getBoolean(EXTRA_FROM_AUTO, false) ?: false

        if(!fromAuto) {
            initActionBar(binding.includeToolbar.toolbarLogin)
        }

        binding.etEmail.addTextChangedListener(emailTextWatcher)

        binding.btnSave.setOnClickListener {
            vm.saveProfile(binding.etEmail.text.toString(), avatarFile)
        }

        binding.viewAvatar.setOnClickListener {
            showDialog()
        }

        binding.tvDeleteAccount.setOnClickListener {
            vm.getLoginToken()
        }

        vm.loginToken.observe(viewLifecycleOwner) {
            val deleteAccountUrl = DELETE_ACCOUNT_URL
            // The placeholder "logintoken" in the path is replaced with the fetched token and
            // appended to the user's server.
            SystemUtils.openLink(
                requireContext(),
                "${conferenceSharedPrefs.userServer}${deleteAccountUrl.replace(
                    "logintoken",
                    "$it"
                )}"
            )
            // The account page opens outside the app, so onResume runs the follow-up token request
            // once when the user comes back.
            deleteAccount = true
        }

        vm.account.observe(viewLifecycleOwner) {
            binding.etEmail.setText(it.name)

            Glide.with(this)
                .load(it.avatarUrl)
                .placeholder(app.velrania.teamlink.R.drawable.ic_profile_avatar)
                .apply(RequestOptions().transform(CircleCrop()))
                .into(binding.ivAvatar)
        }

        vm.processing.observe(viewLifecycleOwner) {
            if (it) {
                binding.btnSave.visibility = View.GONE
                binding.viewProcessing.visibility = View.VISIBLE
            } else {
                binding.btnSave.visibility = View.VISIBLE
                binding.viewProcessing.visibility = View.GONE
            }
        }

        vm.finished.observe(viewLifecycleOwner) {
            if (it) {
                // In the auto flow, finishing swaps the primary navigation to the home graph
                // instead of popping.
                if(fromAuto) {
                    ViewUtils.replacePrimaryNavigationFragment(
                        requireActivity().supportFragmentManager,
                        app.velrania.teamlink.R.id.main_content,
                        app.velrania.teamlink.R.navigation.nav_home_with_contact
                    )
                } else {
                    findNavController().popBackStack()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (deleteAccount) {
            // The flag is cleared first so later resumes do not repeat the request.
            deleteAccount = false
            vm.getLoginToken(true)
        }
    }

    private fun showDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val items = arrayOf(
            getString(app.velrania.teamlink.R.string.takePhoto),
            getString(app.velrania.teamlink.R.string.chooseFromAlum),
            getString(R.string.remove)
        )
        builder.setItems(items) { dialog, which ->
            when (which) {
                // These indexes must match the order of items above.
                0 -> {
                    registerForActivityResult.launch(arrayOf(Manifest.permission.CAMERA))
                }
                1 -> {
                    pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
                2 -> {
                    // The dialog can outlive the view, so the binding is checked before touching
                    // it.
                    if (_binding == null) return@setItems
                    binding.ivAvatar.setImageResource(app.velrania.teamlink.R.drawable.ic_profile_avatar)
                    // Remove stores the bundled default avatar as a real file, so saving uploads
                    // it, and Save is enabled even if the name is unchanged.
                    avatarFile = File.createTempFile("avatar", ".png", requireContext().cacheDir)
                    val ist = resources.openRawResource(app.velrania.teamlink.R.raw.avatar)
                    val fos = FileOutputStream(avatarFile!!)
                    val bytes = ByteArray(1024)
                    try {
                        while (true) {
                            val bytesRead = ist.read(bytes)
                            // read returns -1 at end of stream, which ends the copy.
                            if (bytesRead <= 0) break
                            fos.write(bytes, 0, bytesRead)
                        }
                    } finally {
                        ist.close()
                        fos.close()
                    }
                    checkBtnValid()
                }
            }
        }
        builder.show()
    }

    private fun checkBtnValid() {
        // The non-null assertion throws if no account is signed in, so this screen assumes one
        // exists.
        val account = authenticator.getAccount()!!
        val email = binding.etEmail.text.toString().trim()
        var isValid = email.isNotEmpty()
        // Save is enabled only for a non-blank name that differs from the account name, or when an
        // avatar file is pending. For example, "Bob " against account "Bob" stays disabled unless
        // an avatar was chosen.
        isValid = isValid && (avatarFile != null || email != account.name)
        binding.btnSave.isEnabled = isValid
    }

    private fun takePhoto() {
        val photo = File.createTempFile("image-${UUID.randomUUID()}",".jpg",
            requireContext().cacheDir)

        val callCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // These keys ask for the front camera; camera apps that don't read them ignore them.
        callCameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        callCameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        callCameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        cameraCaptureUri = FileProvider.getUriForFile(requireContext(),
            "app.velrania.teamlink.fileprovider",
            photo)
        callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraCaptureUri)
        // The captured photo returns in onActivityResult under requestCodeCamera and is then
        // cropped.
        startActivityForResult(callCameraIntent, requestCodeCamera)
        adsComponent.jumpToOtherApp()

    }

    private fun crop(uri: Uri) {
        // Each crop writes to a new random file in the cache, so earlier outputs are not
        // overwritten. A 300:300 ratio forces a square crop.
        UCrop.of(uri, Uri.fromFile(File(requireContext().cacheDir, UUID.randomUUID().toString() + ".jpg")))
                .withAspectRatio(300f, 300f)
                .start(requireContext(), this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        CLog.d("onActivityResult requestCode --> $requestCode ")

        // A cancelled camera or crop leaves avatarFile and the Save state unchanged.
        if(resultCode != Activity.RESULT_OK) return

        if (requestCode == requestCodeCamera) {
            cameraCaptureUri?.let {
                crop(it)
            }

        } else if(requestCode == UCrop.REQUEST_CROP) {
            // The view may be gone by the time the crop result arrives.
            if (_binding == null) return
            val resultUri = UCrop.getOutput(data!!)
            Glide.with(this)
                .load(resultUri)
                .apply(RequestOptions().transform(CircleCrop()))
                .placeholder(app.velrania.teamlink.R.drawable.ic_profile_avatar)
                .into(binding.ivAvatar)

            // avatarFile is replaced only when UCrop returned an output URI.
            resultUri?.let {
                val filePath = FileUtils.saveBitmapToCache(requireContext(), it, 300, 300, "avatar.png")
                avatarFile = File(filePath)
            }

            checkBtnValid()
        }
    }

    override fun onDestroyView() {
        // Removing the watcher stops checkBtnValid from running against a destroyed binding.
        binding.etEmail.removeTextChangedListener(emailTextWatcher)
        super.onDestroyView()
    }

    companion object {
        const val EXTRA_FROM_AUTO = "EXTRA_FROM_AUTO"
        /**
         * "logintoken" is a placeholder that is replaced with the real token.
         */
        const val DELETE_ACCOUNT_URL = "connect?token=logintoken&redirect=deleteaccount"
    }
}
