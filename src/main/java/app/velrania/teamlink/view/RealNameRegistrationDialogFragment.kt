/*
 * Shows a dialog that binds a phone number to the signed-in account. Without isUpdate it is a
 * first binding that can be left only by logging out; with isUpdate it is a cancelable change of
 * the current number. The user types a number and taps the get-code label, which requests a code
 * and starts a 60-second countdown, then enters the code and taps done to send the binding
 * request. The getVerifyCodeStyle field records whether that label is disabled, enabled or
 * counting down, and the text watchers and the timer move it between these states. Server and
 * timer callbacks reach views through postOrRunOnMain, and a successful binding updates the
 * authenticator, posts a RealNameRegistrationEvent and closes the dialog.
 */
package app.velrania.teamlink.view

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.DialogRealNameRegistrationBinding
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.BindingPhoneNumberRequest
import app.velrania.teamlink.middleware.api.request.PhoneVerifyCodeRequest
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.RealNameRegistrationEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class RealNameRegistrationDialogFragment() : Hilt_RealNameRegistrationDialogFragment() {

    /**
     * Carries the caller's values and services, which are stored in plain fields and not in
     * arguments; after system recreation the no-arg constructor runs, so these stay unset.
     */
    constructor(
        isUpdate: Boolean,
        apiDelegate: ApiDelegate,
        apiHandler: ApiHandler,
        authenticator: Authenticator
    ) : this() {
        this.isUpdate = isUpdate
        this.apiDelegate = apiDelegate
        this.apiHandler = apiHandler
        this.authenticator = authenticator
    }

    /**
     * True selects the change-number mode: cancelable, with a close button and a cancel label;
     * false selects the first-binding mode, where only logout is offered.
     */
    private var isUpdate = false
    private lateinit var apiDelegate: ApiDelegate
    private lateinit var apiHandler: ApiHandler
    private lateinit var authenticator: Authenticator

    fun interface OnDismissListener {
        fun onDismiss()
    }

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    private var _binding: DialogRealNameRegistrationBinding? = null
    /**
     * Throws from onDestroyView until the next onCreateView, so late callbacks check _binding or
     * isAdded before using it.
     */
    private val binding: DialogRealNameRegistrationBinding get() = _binding!!

    var onDismissListener: OnDismissListener? = null

    /**
     * A fragment the system recreates has neither the caller's values nor its listener, and its
     * caller no longer holds it, so it closes at once; Home shows a new one while binding is due.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::authenticator.isInitialized) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogRealNameRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.tvNotNow.setOnClickListener {
            dismiss()
        }

        binding.tvLogout.setOnClickListener {
            doLogout()
        }

        binding.etPhoneNumber.addTextChangedListener(phoneNumberTextWatcher)
        binding.etVerifyCode.addTextChangedListener(verifyCodeTextWatcher)

        // This must run before any text change, because both watchers read the lateinit
        // getVerifyCodeStyle.
        changeGetVerifyCodeStyle(GetVerifyCodeStyle.DISABLE)

        // In first-binding mode back presses and outside taps cannot close the dialog, so the user
        // must bind a number or log out.
        isCancelable = isUpdate

        if (isUpdate) {
            val context = requireContext()
            binding.title.text = context.getString(R.string.bindingNewPhoneNumber)
            binding.tip.text = context.getString(
                R.string.bindingNewPhoneNumberTip,
                authenticator.account?.phoneNum
            )
            binding.tvNotNow.text = context.getString(app.velrania.teamlink.middleware.R.string.cancel)
            binding.tvLogout.visibility = View.GONE
        } else {
            binding.close.visibility = View.GONE
            binding.tvNotNow.visibility = View.GONE
            binding.tvLogout.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watchers are removed and the timer stopped before the binding is cleared, so no tick
        // or edit reaches views that are gone.
        binding.etPhoneNumber.removeTextChangedListener(phoneNumberTextWatcher)
        binding.etVerifyCode.removeTextChangedListener(verifyCodeTextWatcher)
        codeTimer?.cancel()
        _binding = null
    }

    /**
     * Skips super.dismiss when the fragment has no fragment manager, so calls from late callbacks
     * or from onCreate do nothing there.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

    private lateinit var getVerifyCodeStyle: GetVerifyCodeStyle

    private val phoneNumberTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Only switches between ENABLE and DISABLE; while the style is COUNTDOWN neither branch
        // matches, so editing the number does not end a running countdown.
        override fun afterTextChanged(s: Editable?) {
            val isValid = isValidPhoneNumber(s?.toString())
            if (!isValid && getVerifyCodeStyle == GetVerifyCodeStyle.ENABLE) {
                changeGetVerifyCodeStyle(GetVerifyCodeStyle.DISABLE)
            } else if (isValid && getVerifyCodeStyle == GetVerifyCodeStyle.DISABLE) {
                changeGetVerifyCodeStyle(GetVerifyCodeStyle.ENABLE)
            }
        }
    }

    private val verifyCodeTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // phoneNumber is only set when a code is requested, so done stays disabled until then
            // even if a code is typed; for example, with phoneNumber "" any code leaves it
            // disabled.
            val isValid = !s?.toString().isNullOrBlank() && isValidPhoneNumber(phoneNumber)
            setDoneButtonEnable(isValid)
        }
    }

    private val getVerifyCodeClickListener = View.OnClickListener {
        // The first run has no delay, so countDown drops from 60 to 59 at once; it reaches 0 after
        // 59 more one-second ticks. The timer is then cancelled and the label returns to ENABLE or
        // DISABLE according to the number field at that moment.
        val timer = Timer(false)
        countDown = COUNTDOWN
        timer.schedule(object : TimerTask() {
            override fun run() {
                --countDown
                postOrRunOnMain {
                    if (countDown <= 0) {
                        codeTimer?.cancel()
                        if (_binding != null) {
                            if (!isValidPhoneNumber(binding.etPhoneNumber.text.toString())) {
                                changeGetVerifyCodeStyle(GetVerifyCodeStyle.DISABLE)
                            } else {
                                changeGetVerifyCodeStyle(GetVerifyCodeStyle.ENABLE)
                            }
                        }
                    } else {
                        if (_binding != null) {
                            binding.tvGetVerifyCode.text = requireContext().getString(
                                R.string.getVerifyCodeCountDown,
                                countDown
                            )
                        }
                    }
                }
            }
        }, 0, 1000)
        // Switching to COUNTDOWN clears the click listener, so a second tap cannot start another
        // timer while one runs.
        changeGetVerifyCodeStyle(GetVerifyCodeStyle.COUNTDOWN)
        // Keeps the number as it was at request time; the log lines and the done check use it even
        // if the field is edited later.
        phoneNumber = binding.etPhoneNumber.text.toString()
        codeTimer = timer
        val request = PhoneVerifyCodeRequest("+86" + phoneNumber)
        // Clears any earlier phone error before the new request, so only this request's result is
        // shown.
        binding.tvWrongPhoneNumber.text = ""
        apiHandler.handle(
            apiDelegate.accountService.getPhoneVerifyCode(request),
            onSuccess = {
                CLog.i("Request phone verify code for $phoneNumber")
            },
            onError = { error ->
                postOrRunOnMain {
                    if (isAdded) {
                        CLog.i("Failed to request phone verify code for $phoneNumber, ${error.code}")
                        // Two codes have inline messages under the number field; any other code
                        // shows a generic toast.
                        when (error.code) {
                            403009 -> {
                                binding.tvWrongPhoneNumber.text =
                                    requireContext().getString(R.string.wrongPhoneNumber)
                            }
                            403010 -> {
                                binding.tvWrongPhoneNumber.text =
                                    requireContext().getString(R.string.phoneNumberBind)
                            }
                            else -> {
                                EventBus.getDefault().post(ToastEvent(R.string.getVerifyCodeFailed))
                            }
                        }
                    }
                }
            },
            onIOException = { e ->
                CLog.i("Failed to request phone verify code for $phoneNumber, ${e.message}")
                EventBus.getDefault().post(ToastEvent(R.string.getVerifyCodeFailed))
            }
        )
    }

    private val doneClickListener = View.OnClickListener {
        // Sends only the entered code.
        val request = BindingPhoneNumberRequest(binding.etVerifyCode.text.toString())
        apiHandler.handle(
            apiDelegate.accountService.bindingPhoneNumber(request),
            onSuccess = { response ->
                response.phoneNumber?.let {
                    authenticator.updateAccountPhoneNumber(it)
                    EventBus.getDefault().post(RealNameRegistrationEvent())
                }
                postOrRunOnMain { dismiss() }
            },
            onError = { error ->
                postOrRunOnMain {
                    if (isAdded) {
                        // Code 400009 shows an inline wrong-code message, 400021 a
                        // too-many-attempts toast, and anything else a generic failure toast; the
                        // dialog stays open in each case.
                        when (error.code) {
                            400009 -> {
                                binding.tvWrongVerifyCode.text =
                                    requireContext().getString(R.string.wrongVerifyCode)
                            }
                            400021 -> {
                                EventBus.getDefault().post(
                                    ToastEvent(app.velrania.teamlink.middleware.R.string.tooManyAttempts)
                                )
                            }
                            else -> {
                                EventBus.getDefault().post(ToastEvent(R.string.verifyCodeFailed))
                            }
                        }
                    }
                }
            },
            onIOException = {
                EventBus.getDefault().post(ToastEvent(R.string.verifyCodeFailed))
            }
        )
    }

    /**
     * Also records the chosen style. The phone watcher and the timer depend on it to pick the next
     * transition.
     */
    private fun changeGetVerifyCodeStyle(style: GetVerifyCodeStyle) {
        val context = requireContext()
        when (style) {
            GetVerifyCodeStyle.DISABLE -> {
                binding.tvGetVerifyCode.setTextColor(
                    ContextCompat.getColor(context, R.color.blue_eyes_54)
                )
                binding.tvGetVerifyCode.text = context.getString(R.string.getVerifyCode)
                binding.tvGetVerifyCode.setOnClickListener(null)
            }
            GetVerifyCodeStyle.ENABLE -> {
                binding.tvGetVerifyCode.setTextColor(
                    ContextCompat.getColor(context, R.color.blue_eyes)
                )
                binding.tvGetVerifyCode.text = context.getString(R.string.getVerifyCode)
                binding.tvGetVerifyCode.setOnClickListener(getVerifyCodeClickListener)
            }
            GetVerifyCodeStyle.COUNTDOWN -> {
                binding.tvGetVerifyCode.setTextColor(
                    ContextCompat.getColor(context, R.color.black_54)
                )
                binding.tvGetVerifyCode.text =
                    context.getString(R.string.getVerifyCodeCountDown, COUNTDOWN)
                binding.tvGetVerifyCode.setOnClickListener(null)
            }
        }
        getVerifyCodeStyle = style
    }

    /**
     * Enabling attaches doneClickListener and disabling removes it, so the color change and
     * clickability always match.
     */
    private fun setDoneButtonEnable(enable: Boolean) {
        val context = requireContext()
        if (enable) {
            binding.tvDone.setTextColor(
                ContextCompat.getColor(context, R.color.blue_eyes)
            )
            binding.tvDone.setOnClickListener(doneClickListener)
        } else {
            binding.tvDone.setTextColor(
                ContextCompat.getColor(context, R.color.blue_eyes_54)
            )
            binding.tvDone.setOnClickListener(null)
        }
    }

    /**
     * Seconds left before another code can be requested. The timer thread lowers it and the
     * main-thread block reads it.
     */
    private var countDown = COUNTDOWN

    private var phoneNumber = ""

    private var codeTimer: Timer? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Runs the block inline on the main thread; from any other thread it posts it to the main
     * looper. This keeps view updates on the UI thread.
     */
    private fun postOrRunOnMain(r: Runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            r.run()
        } else {
            mainHandler.post(r)
        }
    }

    /**
     * Accepts any non-blank text: " 1" passes, "" and "   " fail, and null fails.
     */
    private fun isValidPhoneNumber(number: String?) = !(
        number == null ||
            number.isBlank()
        )

    private fun doLogout() {
        // All three outcomes call onLogout, so local sign-out and navigation happen even when the
        // server call fails.
        apiHandler.handle(
            apiDelegate.accountService.logout(),
            onSuccess = {
                onLogout()
            },
            onError = {
                onLogout()
            },
            onIOException = {
                onLogout()
            }
        )
    }

    fun onLogout() {
        CLog.i("Logout")
        authenticator.clearCredential()
        conferenceSharedPrefs.clearUserConfig()
        // Credentials and config are cleared in every case, but navigation to onboarding happens
        // only while the fragment is still attached to an activity.
        if (activity != null && isAdded) {
            ViewUtils.replacePrimaryNavigationFragment(
                requireActivity().supportFragmentManager,
                R.id.main_content,
                R.navigation.nav_onboarding
            )
        }
        // Sent whether or not the navigation ran.
        EventBus.getDefault().post(AnalyticsEvent("user", "signOut"))
    }

    /**
     * DISABLE shows the faded label with no listener, ENABLE the active label with the request
     * listener, and COUNTDOWN the remaining seconds with no listener.
     */
    enum class GetVerifyCodeStyle {
        DISABLE, ENABLE, COUNTDOWN
    }

    companion object {
        /**
         * Countdown length in timer ticks; the timer period is 1000 ms, so this is seconds.
         */
        const val COUNTDOWN = 60
    }
}
