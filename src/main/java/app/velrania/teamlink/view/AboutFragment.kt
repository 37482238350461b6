/*
 * Shows the About screen: a toolbar, a version label, a build label and links to licenses, terms
 * and privacy pages. It also offers a dialog for changing the account server, and a developer
 * entry that only some users see. All of this is wired in onViewCreated. A server change saves the
 * new value, clears the credential and user config, and then swaps the main content to the
 * onboarding graph.
 */
package app.velrania.teamlink.view

import android.app.AlertDialog
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.databinding.FragmentAboutBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ViewUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class AboutFragment: Hilt_AboutFragment<FragmentAboutBinding>() {

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentAboutBinding {
        // Always inflates unattached and ignores attachToParent, so the caller decides where the
        // root goes.
        return FragmentAboutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.about))
        binding.tvVersion.text = "2.3.3.1123(${"consumer".first()})"
        binding.viewLicense.setOnClickListener {
            SystemUtils.openLink(requireContext(), "https://www.vendor.example/libraries.html")
        }
        binding.viewTerms.setOnClickListener {
            SystemUtils.openLink(requireContext(), "https://vendor.example/terms.html")
        }
        binding.viewPrivacy.setOnClickListener {
            SystemUtils.openLink(requireContext(), "https://vendor.example/privacy.html")
        }

        // The build label text is fixed; ViewUtils.DEBUG only picks the Debug or Release prefix.
        if (ViewUtils.DEBUG) {
            binding.tvBuild.text = "Debug 2025-08-24T09:46Z c5b8f51"
        } else {
            binding.tvBuild.text = "Release 2025-08-24T09:46Z c5b8f51"
        }

        binding.viewChangeServer.setOnClickListener {
            // Inflated with a null parent because the AlertDialog supplies the container through
            // setView below.
            val serverView = LayoutInflater.from(context)
                .inflate(app.velrania.teamlink.R.layout.dialog_server, null)
            val builder = AlertDialog.Builder(context)
            val serverEditText = serverView.findViewById<EditText>(app.velrania.teamlink.R.id.et_server)

            // Prefills the field with the saved server so that pressing OK without editing counts
            // as no change.
            serverEditText.setText(conferenceSharedPrefs.userAccountServer)
            builder.setTitle(app.velrania.teamlink.R.string.changeServer)
            // The listener is empty; pressing the button just closes the dialog.
            builder.setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { _, _ ->
            }
            builder.setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                val serverUrl = serverEditText.text.toString().trim()
                // Applies the input only if it differs from the saved value and is either empty or
                // forms a URL that Patterns.WEB_URL accepts once passed through
                // createAccountServerUrl. If the input is unchanged or fails the check, OK simply
                // closes the dialog.
                if (conferenceSharedPrefs.userAccountServer != serverUrl && (Patterns.WEB_URL.matcher(conferenceSharedPrefs.createAccountServerUrl(serverUrl)).matches() || serverUrl.isEmpty())) {
                    // The new server is saved first, then the credential and user config tied to
                    // the old server are cleared. The order matters because the onboarding graph
                    // loaded next must see only the new server and no stale login.
                    conferenceSharedPrefs.userAccountServer = serverUrl
                    authenticator.clearCredential()
                    conferenceSharedPrefs.clearUserConfig()
                    ViewUtils.replacePrimaryNavigationFragment(
                        requireActivity().supportFragmentManager, app.velrania.teamlink.R.id.main_content,
                        app.velrania.teamlink.R.navigation.nav_onboarding
                    )
                }
            }
            builder.setView(serverView)
            builder.create().show()
        }

        val account = authenticator.account
        // Hidden by default; only the checks below can make it visible.
        binding.viewDeveloper.visibility = View.GONE
        binding.viewDeveloper.setOnClickListener {
            findNavController().navigateSafely(app.velrania.teamlink.R.id.developer, null, navigationOptions)
        }
        // Developer options are shown when enabled or for internal accounts
        if (devSharedPrefs.enabled) {
            binding.viewDeveloper.visibility = View.VISIBLE
        } else if (account != null) {
            // The isNullOrEmpty check guards the !! dereference of username.
            if (!account.username.isNullOrEmpty() && account.username!!.endsWith("partner.example")) {
                binding.viewDeveloper.visibility = View.VISIBLE
            }
        }
    }
}
