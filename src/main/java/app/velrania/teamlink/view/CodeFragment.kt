/*
 * Runs the code-entry step of sign-in. The screen shows the email passed in its arguments, submits
 * the code to CodeViewModel once six characters are typed, and reflects the view model's loading,
 * error and finished LiveData. When finished turns true, it swaps the main content for either the
 * profile-edit graph or the home graph, depending on the authenticator's status. The text watcher
 * is attached in onViewCreated and detached in onDestroyView.
 */
package app.velrania.teamlink.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentCodeBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.model.AuthStatus
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.CodeViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class CodeFragment : Hilt_CodeFragment<FragmentCodeBinding>() {

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    private val vm by viewModels<CodeViewModel>()

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentCodeBinding {
        // The attachToParent argument is ignored, so the binding is always inflated unattached.
        return FragmentCodeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActionBar(binding.includeToolbar.toolbarLogin)

        // A missing or empty email leaves vm.email unchanged and keeps the title text from the
        // layout.
        arguments?.getString("EXTRA_EMAIL")?.let { email ->
            if (email.isNotEmpty()) {
                vm.email = email
                binding.tvTitle.text = email
            }
        }

        binding.viewCode.addTextChangedListener(textWatcher)

        binding.tvCodeTip.setOnClickListener {
            // Only viewTip1 is checked, so the three tips always toggle together: if tip1 is GONE,
            // one tap shows all three, and the next tap hides them.
            if (binding.viewTip1.visibility == View.GONE) {
                binding.viewTip1.visibility = View.VISIBLE
                binding.viewTip2.visibility = View.VISIBLE
                binding.viewTip3.visibility = View.VISIBLE
            } else {
                binding.viewTip1.visibility = View.GONE
                binding.viewTip2.visibility = View.GONE
                binding.viewTip3.visibility = View.GONE
            }
        }

        vm.processing.observe(viewLifecycleOwner) {
            if (it) {
                binding.pbLoading.visibility = View.VISIBLE
            } else {
                binding.pbLoading.visibility = View.GONE
            }
        }

        vm.errorMessage.observe(viewLifecycleOwner) {
            // TextUtils.isEmpty counts both null and "" as no error, so either hides the error
            // view.
            if (TextUtils.isEmpty(it)) {
                binding.tvError.visibility = View.GONE
            } else {
                binding.tvError.visibility = View.VISIBLE
                binding.tvError.text = it
            }
        }

        vm.finished.observe(viewLifecycleOwner) {
            if (it) {
                // The status is read when finished becomes true: CREATE_PROFILE opens profile
                // editing with EXTRA_FROM_AUTO set to true, and any other status opens the home
                // graph.
                if (authenticator.authStatus == AuthStatus.CREATE_PROFILE) {
                    val bundle = Bundle().apply {
                        putBoolean("EXTRA_FROM_AUTO", true)
                    }
                    ViewUtils.replacePrimaryNavigationFragment(
                        requireActivity().supportFragmentManager,
                        R.id.main_content,
                        R.navigation.nav_profile_edit,
                        bundle
                    )
                } else {
                    ViewUtils.replacePrimaryNavigationFragment(
                        requireActivity().supportFragmentManager,
                        R.id.main_content,
                        R.navigation.nav_home_with_contact
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // The watcher is a fragment field that is added again on every onViewCreated, so it is
        // detached from the outgoing view here.
        binding.viewCode.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    /**
     * Only afterTextChanged does any work, and the other two callbacks are left empty.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Submission happens whenever an edit leaves exactly six characters, so deleting the
            // sixth digit and typing it again submits again, while pasting seven characters
            // submits nothing.
            if (s.length == 6) {
                val inputManager: InputMethodManager =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(binding.viewCode.windowToken, 0)

                // The raw text is passed on without trimming or checking that it is digits.
                vm.processingCode(s.toString())

                // The analytics event is posted on every submission, before the view model reports
                // any result.
                EventBus.getDefault().post(AnalyticsEvent("user", "signIn"))
            }
        }
    }
}
