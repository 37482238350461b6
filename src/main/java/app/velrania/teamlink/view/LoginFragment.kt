/*
 * Runs the login screen: it collects an email and starts email, Google, WeChat or SSO sign-in, and
 * each of these four buttons is blocked by a privacy checkbox for mainland China users. Typed text
 * goes through the text watcher into vm.email, whose observer turns the sign-in button on or off.
 * LiveData flags on LoginViewModel switch the progress views and drive navigation. Google sign-in
 * uses the Play services SDK when it is available and a browser when it is not. The SDK result
 * comes back through the registered launcher to handleGoogleSignInResult, which passes the ID
 * token to the view model.
 */
package app.velrania.teamlink.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentLoginBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.constant.ThirdPartySecret
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.AuthStatus
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.LoginViewModel

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.tencent.mm.opensdk.openapi.IWXAPI

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment<FragmentLoginBinding>() {

    @Inject
    lateinit var wxApi: IWXAPI

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    /**
     * Scoped to this fragment by viewModels(), so the same instance outlives configuration changes
     * and view recreation.
     */
    private val vm: LoginViewModel by viewModels()

    /**
     * Only onTextChanged does work. Each keystroke posts the whole current text to vm.email, and
     * postValue delivers it on the main thread later.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            vm.email.postValue(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    // Google
    private lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment reaches CREATED. Each result, cancelled ones included, is sent to
     * handleGoogleSignInResult.
     */
    private val registerForGoogleSignIn =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(result.data))
        }

    /**
     * attachToRoot is ignored and false is always passed, because the fragment manager attaches
     * the returned view itself.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        FragmentLoginBinding.inflate(inflater, container, false)

    companion object {
        // Bundle key under which the entered email is passed to the R.id.code destination.
        const val EXTRA_EMAIL = "EXTRA_EMAIL"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.includeToolbar.toolbarLogin.let { toolbar ->
            initActionBar(toolbar)
        }

        binding.btnSignIn.setOnClickListener {
            if (needToAgreePrivacy()) {
                onPrivacyNotChecked()
                return@setOnClickListener
            }
            // The result arrives asynchronously through the processing and finished observers
            // below, not as a return value.
            vm.requestCode(SystemUtils.getLanguage(requireContext()))
        }

        // The WeChat button shows only when the WeChat app is installed and an app id is
        // configured; otherwise it is removed from layout.
        if (wxApi.isWXAppInstalled && ThirdPartySecret.weChatAppId.isNotBlank()) {
            binding.wechatIv.visibility = View.VISIBLE
        } else {
            binding.wechatIv.visibility = View.GONE
        }

        vm.email.observe(viewLifecycleOwner) {
            // Re-evaluated on every posted email value, so the button follows the text as the user
            // types.
            binding.btnSignIn.isEnabled = vm.isEmailValid(it)
        }

        vm.processing.observe(viewLifecycleOwner) {
            if (it) {
                binding.btnSignIn.visibility = View.GONE
                binding.viewProcessing.visibility = View.VISIBLE
            } else {
                binding.btnSignIn.visibility = View.VISIBLE
                binding.viewProcessing.visibility = View.GONE
            }
        }

        vm.thirdPartyProcessing.observe(viewLifecycleOwner) {
            if (it) {
                binding.pbLoading.visibility = View.VISIBLE
            } else {
                binding.pbLoading.visibility = View.GONE
            }
        }

        // Navigates only on a true value.
        vm.finished.observe(viewLifecycleOwner) {
            if (!it) return@observe
            val bundle = Bundle()
            bundle.putString(EXTRA_EMAIL, vm.email.value)
            findNavController().navigateSafely(
                R.id.code,
                bundle,
                TeamLinkFragment.navigationOptions
            )
            // Resetting to false matters because LiveData re-delivers its latest value to new
            // observers; otherwise returning to this view would navigate to the code screen again.
            vm.finished.value = false
        }

        vm.thirdPartySignInFinished.observe(viewLifecycleOwner) {
            if (!it) return@observe
            // Clears the cached Google account so a later Google sign-in does not silently reuse
            // it.
            googleSignOut()
            // CREATE_PROFILE sends the user to the profile-edit graph with EXTRA_FROM_AUTO set;
            // every other status goes to the home graph.
            if (authenticator.getAuthStatus() == AuthStatus.CREATE_PROFILE) {
                val bundle = Bundle()
                bundle.putBoolean("EXTRA_FROM_AUTO", true)
                ViewUtils.replacePrimaryNavigationFragment(requireActivity().supportFragmentManager, R.id.main_content, R.navigation.nav_profile_edit, bundle)
            } else {
                ViewUtils.replacePrimaryNavigationFragment(requireActivity().supportFragmentManager, R.id.main_content, R.navigation.nav_home_with_contact)
            }
        }

        // Added here and removed in onDestroyView, because the watcher object outlives each view
        // while the EditText does not.
        binding.etEmail.addTextChangedListener(textWatcher)

        binding.googleIv.setOnClickListener {
            if (needToAgreePrivacy()) {
                onPrivacyNotChecked()
                return@setOnClickListener
            }
            // Devices without Google services fall back to the browser flow, which never touches
            // googleSignInClient.
            if (SystemUtils.hasGoogleService(requireContext())) {
                CLog.i("LoginFragment hasGoogleService: true")
                signInWithGoogleSDK()
            } else {
                CLog.i("LoginFragment hasGoogleService: false")
                signInWithGoogleWeb()
            }
        }

        binding.wechatIv.setOnClickListener {
            if (needToAgreePrivacy()) {
                onPrivacyNotChecked()
                return@setOnClickListener
            }
            vm.signInWithWechat(wxApi)
        }

        binding.ssoIv.setOnClickListener {
            if (needToAgreePrivacy()) {
                onPrivacyNotChecked()
                return@setOnClickListener
            }
            findNavController().navigateSafely(
                R.id.sso, null, TeamLinkFragment.navigationOptions
            )
        }

        // Outside mainland China the privacy container keeps its layout default and
        // needToAgreePrivacy never blocks. LinkMovementMethod makes links in the privacy text
        // clickable.
        if (SystemUtils.isMainlandChinaUser(requireContext(), null)) {
            ViewUtils.setVisibility(binding.privacyContainer, true)
            binding.privacyTv.movementMethod = LinkMovementMethod.getInstance()
        }
    }


    override fun onDestroyView() {
        // Detaches the shared watcher so a destroyed EditText cannot keep posting to vm.email.
        binding.etEmail.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    /**
     * Builds a fresh client on each tap, asking for email and an ID token. Storing it in
     * googleSignInClient lets googleSignOut reach it later.
     */
    private fun signInWithGoogleSDK() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("<GOOGLE_WEB_CLIENT_ID>.apps.googleusercontent.com")
            .build()

        googleSignInClient = GoogleSignIn.getClient(requireContext(), gso)

        val signInIntent: Intent = googleSignInClient.signInIntent
        registerForGoogleSignIn.launch(signInIntent)
    }

    private fun signInWithGoogleWeb() {
        // Opens vm.googleUri in whatever app handles ACTION_VIEW. No result returns through
        // registerForGoogleSignIn on this path.
        val uri = Uri.parse(vm.googleUri)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * getResult throws ApiException when sign-in fails or is cancelled. Its status code becomes
     * the analytics label, as "Failure-" followed by the code.
     */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            if (account != null) {
                val idToken = account.idToken
                // With no ID token the account is unusable for vm.signInWithGoogle, so the client
                // is signed out and no analytics event is posted.
                if (idToken == null) {
                    CLog.w("GoogleSignInResult idToken is null")
                    googleSignOut()
                    return
                }
                CLog.w("GoogleSignInResult idToken received")
                vm.signInWithGoogle(idToken)
            } else {
                EventBus.getDefault().post(
                    AnalyticsEvent(
                        "user",
                        "Google-signIn",
                        "Failure account null",
                        true
                    )
                )
            }
        } catch (e: ApiException) {
            EventBus.getDefault().post(
                AnalyticsEvent(
                    "user",
                    "Google-signIn",
                    "Failure-${e.statusCode}",
                    true
                )
            )
        }
    }

    /**
     * Returns false for users outside mainland China. For mainland users it returns true while the
     * privacy checkbox is unchecked.
     */
    private fun needToAgreePrivacy(): Boolean {
        return if (!SystemUtils.isMainlandChinaUser(requireContext(), null)) {
            false
        } else !binding.privacyCb.isChecked
    }

    private fun onPrivacyNotChecked() {
        // Posts the needAgreePrivacy string as a ToastEvent on the default EventBus instead of
        // showing a toast directly.
        EventBus.getDefault().post(ToastEvent(R.string.needAgreePrivacy))
    }

    private fun googleSignOut() {
        // The client exists only after signInWithGoogleSDK has run, so after browser or WeChat
        // sign-in this does nothing.
        if (::googleSignInClient.isInitialized) {
            googleSignInClient.signOut()
        }
    }
}
