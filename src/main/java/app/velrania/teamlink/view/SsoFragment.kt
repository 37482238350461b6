/*
 * Asks for a team domain and starts single sign-on for it. The next button is enabled only while
 * the trimmed input is non-empty. A tap sends the domain to SsoViewModel for checking: on success
 * the SAML login page for that domain opens in a Custom Tab, and on error a toast event is posted.
 * The other button goes back instead, and the keyboard is raised each time the fragment starts.
 */
package app.velrania.teamlink.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.databinding.FragmentSsoBinding
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.SsoViewModel
import dagger.hilt.android.AndroidEntryPoint
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

@AndroidEntryPoint
class SsoFragment : Hilt_SsoFragment<FragmentSsoBinding>() {
    private val vm by viewModels<SsoViewModel>()

    @Inject
    lateinit var adsComponent: AdsComponent

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    /**
     * Held in a field so that the same instance can be detached in onDestroyView.
     */
    private val textWatcher: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input counts as empty, so typing only spaces leaves the button
                // disabled.
                binding.nextBt.isEnabled = TextUtils.isEmpty(s.toString().trim()).not()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
        FragmentSsoBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActionBar(binding.includeToolbar.toolbarLogin)
        binding.domainEt.addTextChangedListener(textWatcher)
        binding.nextBt.setOnClickListener {
            // Trimmed here as well, so the checked domain matches what enabled the button.
            val domain = binding.domainEt.text.toString().trim()
            vm.checkDomainValid(
                domain,
                object : ApiHandler.SuccessCallback<ResponseBody> {
                    override fun onSuccess(data: ResponseBody) {
                        CLog.i("domainCheck onSuccess")
                        // The path is appended with no separator, so for an input of " team1 " the
                        // URL is accountServer followed directly by "saml/login/team1".
                        var url = conferenceSharedPrefs.accountServer + "saml/login/" + domain

                        // Called before the browser tab opens, since the user is about to leave
                        // the app.
                        adsComponent.jumpToOtherApp()
                        CustomTabsIntent.Builder()
                            .build()
                            .launchUrl(
                                requireContext(),
                                Uri.parse(url),
                            )
                    }
                },
                object : ApiHandler.ErrorStringCallback {
                    override fun onError(errorMsg: String) {
                        // Any error message from the check is dropped; the user always sees the
                        // same invalid-domain toast.
                        EventBus.getDefault().post(ToastEvent(R.string.invalidTeamLinkDomain))
                    }
                }
            )
        }
        // Returns to the previous screen for users who do not sign in with a domain.
        binding.otherBt.setOnClickListener { findNavController().popBackStack() }
    }

    override fun onDestroyView() {
        // The watcher reads binding.nextBt, so it is removed while the binding is still reachable,
        // before the base class tears down the view.
        binding.domainEt.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(binding.domainEt, InputMethodManager.SHOW_FORCED)
        ViewUtils.showKeyboard(requireContext(), binding.domainEt)
    }
}
