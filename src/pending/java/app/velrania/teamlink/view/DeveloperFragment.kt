package app.velrania.teamlink.view

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.velrania.teamlink.databinding.FragmentDeveloperBinding
import app.velrania.teamlink.middleware.model.AccountServer
import app.velrania.teamlink.middleware.model.PwaServer
import app.velrania.teamlink.middleware.model.UserServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DeveloperFragment : Hilt_DeveloperFragment<FragmentDeveloperBinding>() {

    private val accountServerTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Edits are stored only while developer options are on; when the main switch is off
            // they stay on screen and are never saved.
            if (!binding.swMain.isChecked) return
            // The typed URL is saved only while the custom account server is selected. It is saved
            // under that entry's name, so a preset server's URL is never overwritten.
            if (binding.tvAccountServerName.text == AccountServer.accountServerCustom.name) {
                devSharedPrefs.accountServer = AccountServer(AccountServer.accountServerCustom.name, s.toString())
            }
        }

        override fun afterTextChanged(s: Editable?) { }
    }

    private val conferenceServerTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!binding.swMain.isChecked) return
            devSharedPrefs.customConfServer = s.toString()
        }

        override fun afterTextChanged(s: Editable?) { }
    }

    private val regionTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!binding.swMain.isChecked) return
            devSharedPrefs.userRegion = s.toString()
        }

        override fun afterTextChanged(s: Editable?) { }
    }

    private val autoUpdateURLTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!binding.swMain.isChecked) return
            devSharedPrefs.autoUpdateURL = s.toString()
        }

        override fun afterTextChanged(s: Editable?) { }
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentDeveloperBinding {
        // attachToRoot is ignored and false is always passed; the fragment container attaches the
        // returned view itself.
        return FragmentDeveloperBinding.inflate(inflater, container, false)
    }

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, "Developer Options")
        // The switches are set before their listeners are attached, so restoring saved state does
        // not call showDevMode/hideDevMode or rewrite prefs. Every switch below follows this
        // order.
        binding.swMain.isChecked = devSharedPrefs.enabled
        if (devSharedPrefs.enabled) {
            binding.swMain.text = "On"
            binding.settingsContainer.visibility = View.VISIBLE
        } else {
            binding.swMain.text = "Off"
            binding.settingsContainer.visibility = View.GONE
        }

        binding.swMain.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.enabled = isChecked
            // This assumes the host is TeamLinkActivity; any other host throws ClassCastException
            // on the first toggle.
            val activity = requireActivity() as TeamLinkActivity
            if (isChecked) {
                binding.swMain.text = "On"
                binding.settingsContainer.visibility = View.VISIBLE
                activity.showDevMode()
            } else {
                binding.swMain.text = "Off"
                binding.settingsContainer.visibility = View.GONE
                activity.hideDevMode()
            }
        }

        val accountServer = devSharedPrefs.accountServer

        binding.viewAccountServer.setOnClickListener {
            showAccountDialog()
        }

        binding.tvAccountServerName.text = accountServer.name

        // Only the custom server gets an editable URL field; every preset shows its URL read-only.
        if (accountServer.name != AccountServer.accountServerCustom.name) {
            binding.tvAccountServer.text = accountServer.url
            binding.etAccountServer.visibility = View.GONE
            binding.tvAccountServer.visibility = View.VISIBLE
        } else {
            // setText runs before the watcher is added at 119, so loading the stored URL does not
            // write it straight back to prefs.
            binding.etAccountServer.setText(accountServer.url)
            binding.etAccountServer.visibility = View.VISIBLE
            binding.tvAccountServer.visibility = View.GONE
        }

        binding.etAccountServer.addTextChangedListener(accountServerTextWatcher)

        binding.viewPwaServer.setOnClickListener {
            showPwaDialog()
        }
        val pwaServer = devSharedPrefs.pwaServer
        binding.tvPwaServerName.text = pwaServer.name
        binding.tvPwaServer.text = pwaServer.url

        binding.swConferenceServer.isChecked = devSharedPrefs.customConfServerEnabled
        binding.swConferenceServer.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.customConfServerEnabled = isChecked
        }
        // As at 114, text is restored before the watcher is attached so loading does not save it
        // again.
        binding.etConferenceServer.setText(devSharedPrefs.customConfServer)
        binding.etConferenceServer.addTextChangedListener(conferenceServerTextWatcher)

        binding.swCbws.isChecked = devSharedPrefs.cbwsEnabled
        binding.swCbws.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.cbwsEnabled = isChecked
        }

        binding.swPreferH264.isChecked = devSharedPrefs.preferH264Enabled
        binding.swPreferH264.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.preferH264Enabled = isChecked
            // H.264 and AV1 preference are mutually exclusive. Unchecking the other switch fires
            // its listener with false, which only stores false again, so the two listeners do not
            // loop.
            if (isChecked) {
                devSharedPrefs.preferAv1Enabled = false
                binding.swPreferAv1.isChecked = false
            }
        }

        binding.swPreferAv1.isChecked = devSharedPrefs.preferAv1Enabled
        binding.swPreferAv1.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.preferAv1Enabled = isChecked
            // This mirrors the H.264 rule at 143: turning AV1 on clears H.264.
            if (isChecked) {
                devSharedPrefs.preferH264Enabled = false
                binding.swPreferH264.isChecked = false
            }
        }

        binding.swAllowHwCodec.isChecked = devSharedPrefs.allowHwCodecEnabled
        binding.swAllowHwCodec.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.allowHwCodecEnabled = isChecked
        }

        binding.swNofree.isChecked = devSharedPrefs.noFreeTime
        binding.swNofree.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.noFreeTime = isChecked
        }

        binding.swUserRegion.isChecked = devSharedPrefs.userRegionEnabled
        binding.swUserRegion.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.userRegionEnabled = isChecked
        }
        binding.etUserRegion.setText(devSharedPrefs.userRegion)
        binding.etUserRegion.addTextChangedListener(regionTextWatcher)

        binding.swCnBindPhoneClose.isChecked = devSharedPrefs.cnBindPhoneClose
        binding.swCnBindPhoneClose.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.cnBindPhoneClose = isChecked
        }

        // Auto Update

        binding.swAutoUpdate.isChecked = devSharedPrefs.autoUpdateEnable
        binding.swAutoUpdate.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.autoUpdateEnable = isChecked
        }
        binding.etAutoUpdate.setText(devSharedPrefs.autoUpdateURL)
        binding.etAutoUpdate.addTextChangedListener(autoUpdateURLTextWatcher)

        // User Server

        binding.viewUserServer.setOnClickListener {
            showUserDialog()
        }
        val userServer = devSharedPrefs.userServer
        binding.tvUserServerName.text = userServer.name
        binding.tvUserServer.text = userServer.url

        // Open in review

        binding.swOpenReview.isChecked = devSharedPrefs.openReview
        // The review sub-options are visible only while openReview is on, both at load and on
        // toggle.
        binding.llReviewConfig.visibility = if (!devSharedPrefs.openReview) View.GONE else View.VISIBLE
        binding.swOpenReview.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.openReview = isChecked
            binding.llReviewConfig.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        binding.reviewDuration.isChecked = devSharedPrefs.reviewCloseDuration
        binding.reviewDuration.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.reviewCloseDuration = isChecked
        }

        binding.reviewLastTime.isChecked = devSharedPrefs.reviewCloseLastTime
        binding.reviewLastTime.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.reviewCloseLastTime = isChecked
        }

        binding.reviewReversion.isChecked = devSharedPrefs.reviewCloseVersion
        binding.reviewReversion.setOnCheckedChangeListener { buttonView, isChecked ->
            devSharedPrefs.reviewCloseVersion = isChecked
        }
    }

    private fun showAccountDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setItems(arrayOf(
            AccountServer.accountServerDaily.name,
            AccountServer.accountServerRC.name,
            AccountServer.accountServerRelease.name,
            AccountServer.accountServerLocal.name,
            AccountServer.accountServerDaily1.name,
            AccountServer.accountServerDaily2.name,
            AccountServer.accountServerDaily3.name,
            AccountServer.accountServerCustom.name,
        )) { _, which ->
            when (which) {
                // Each index must match the position of its name in the array above; reordering
                // one without the other selects the wrong server.
                0 -> onAccountServerSelect(AccountServer.accountServerDaily)
                1 -> onAccountServerSelect(AccountServer.accountServerRC)
                2 -> onAccountServerSelect(AccountServer.accountServerRelease)
                3 -> onAccountServerSelect(AccountServer.accountServerLocal)
                4 -> onAccountServerSelect(AccountServer.accountServerDaily1)
                5 -> onAccountServerSelect(AccountServer.accountServerDaily2)
                6 -> onAccountServerSelect(AccountServer.accountServerDaily3)
                7 -> onAccountServerSelect(AccountServer.accountServerCustom)
            }
        }
        builder.show()
    }

    private fun onAccountServerSelect(accountServer: AccountServer) {
        devSharedPrefs.accountServer = accountServer
        binding.tvAccountServerName.text = accountServer.name
        if (accountServer.name != AccountServer.accountServerCustom.name) {
            binding.tvAccountServer.text = accountServer.url
            binding.etAccountServer.visibility = View.GONE
            binding.tvAccountServer.visibility = View.VISIBLE
        } else {
            // The watcher is attached by now, so this setText fires it. The name was set at 251,
            // so the watcher saves the same custom server again, which changes nothing.
            binding.etAccountServer.setText(accountServer.url)
            binding.etAccountServer.visibility = View.VISIBLE
            binding.tvAccountServer.visibility = View.GONE
        }
    }

    private fun showPwaDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setItems(arrayOf(
            PwaServer.serverDaily.name,
            PwaServer.serverRC.name,
            PwaServer.serverRelease.name,
        )) { _, which ->
            when (which) {
                0 -> onPwaServerSelect(PwaServer.serverDaily)
                1 -> onPwaServerSelect(PwaServer.serverRC)
                2 -> onPwaServerSelect(PwaServer.serverRelease)
            }
        }
        builder.show()
    }

    private fun onPwaServerSelect(server: PwaServer) {
        devSharedPrefs.pwaServer = server
        binding.tvPwaServerName.text = server.name
        binding.tvPwaServer.text = server.url
    }

    private fun showUserDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setItems(arrayOf(
            UserServer.userServerRC.name,
            UserServer.userServerDaily.name,
            UserServer.userServerRelease.name,
        )) { _, which ->
            when (which) {
                // This list starts with RC rather than Daily, unlike the PWA list, so the indexes
                // follow this array's own order.
                0 -> onUserServerSelect(UserServer.userServerRC)
                1 -> onUserServerSelect(UserServer.userServerDaily)
                2 -> onUserServerSelect(UserServer.userServerRelease)
            }
        }
        builder.show()
    }

    private fun onUserServerSelect(server: UserServer) {
        devSharedPrefs.userServer = server
        binding.tvUserServerName.text = server.name
        binding.tvUserServer.text = server.url
    }

    override fun onDestroyView() {
        // The watchers are fields that outlive the view and are added again to new widgets in
        // onViewCreated. They are removed here, before super.onDestroyView(), while binding still
        // points at this view's widgets.
        binding.etAccountServer.removeTextChangedListener(accountServerTextWatcher)
        binding.etConferenceServer.removeTextChangedListener(conferenceServerTextWatcher)
        binding.etUserRegion.removeTextChangedListener(regionTextWatcher)
        binding.etAutoUpdate.removeTextChangedListener(autoUpdateURLTextWatcher)
        super.onDestroyView()
    }
}
