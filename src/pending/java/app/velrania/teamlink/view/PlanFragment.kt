package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentPlanBinding
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.api.request.RestorePlayStoreRequest
import app.velrania.teamlink.middleware.api.request.SubscriptionUpdateRequest
import app.velrania.teamlink.middleware.api.request.SubscriptionsInfo
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.RecurlyChangeSuccessEvent
import app.velrania.teamlink.middleware.infrastructure.BillingClientComponent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.view.adapter.PlanAdapter
import app.velrania.teamlink.viewmodel.PlanViewModel
import app.velrania.teamlink.viewmodel.PlanViewModel.InitState
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class PlanFragment : Hilt_PlanFragment<FragmentPlanBinding>() {

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var billingClientComponent: BillingClientComponent

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    override val vm: PlanViewModel by viewModels()

    private lateinit var planAdapter: PlanAdapter

    private var hasPlayService = true

    private var selectPeriod = 0

    private var buyButtonStatus = 0

    /**
     * "f" is the plan code used when no paid plan is selected.
     */
    private var selectPlanCode = "f"
    /**
     * These prices are shown until Play product details replace them. They also serve as the
     * fallbacks when a product has no offer price.
     */
    private var pmPrice = "$3.99 USD"
    private var pyPrice = "$39.99 USD"
    private var bmPrice = "$9.99 USD"
    private var byPrice = "$99.99 USD"
    private var emPrice = "$49.99 USD"
    private var eyPrice = "$499.99 USD"
    private var account: Account? = null

    /**
     * This is true only between a user tapping restore and the next validPurchase emission, so the
     * view model can tell a user-started restore from an automatic one.
     */
    private var manual = false

    private var planBindOtherAndroid = false

    /**
     * Set when a browser checkout or management page is opened. The next onResume uses it to
     * refresh the Recurly state once.
     */
    private var recurlyUpdate = false

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentPlanBinding {
        // The attachToRoot argument is ignored and false is always passed, because the fragment
        // attaches the returned view itself.
        return FragmentPlanBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built in onCreate, not onViewCreated, so the selected plan and period
        // survive view recreation. Its first callback re-renders the page when a plan is picked,
        // and the second opens the features page.
        planAdapter =
            PlanAdapter(requireContext(), { updateUI() }, { jumpToFeatures() })
        // This has to run after the adapter exists, because it writes the initial plan and period
        // into it.
        setDefaultSelectPlan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarPlan, getString(R.string.subscriptionPlans))
        // Play billing is used only when Google services, a consumer build and the Play Store are
        // all present and the user is not a mainland China user. Every other case goes through
        // Recurly or app pay.
        hasPlayService =
            SystemUtils.hasGoogleService(requireContext()) && SystemUtils.isConsumer() && SystemUtils.hasGooglePlayStore(
                requireContext()
            ) && !SystemUtils.isMainlandChinaUser(requireContext(), authenticator.account)
        CLog.d("PlanFragment hasPlayService -> $hasPlayService")
        binding.includeToolbar.ivRestore.setOnClickListener {
            if (hasPlayService) {
                when (vm.state.value) {
                    InitState.SUCCESS -> {
                        // This flag is set before querying, so the validPurchase observer passes
                        // it on with the result.
                        manual = true
                        billingClientComponent.queryPurchases()
                    }

                    InitState.FAILED -> {
                        manual = true
                        // If billing failed to initialize, restore retries initialization, and the
                        // purchase query follows once billing is ready.
                        initPay()
                    }

                    else -> {
                        Toast.makeText(
                            context,
                            getString(MiddlewareR.string.initFailedAndroid),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                vm.restoreRecurly(true)
            }
            // Posted for every restore tap, whichever branch ran.
            EventBus.getDefault().post(AnalyticsEvent("subscription", "clickRestore"))
        }
        vm.state.observe(viewLifecycleOwner) {
            updateUI()
        }
        vm.planBindOtherAndroid.observe(viewLifecycleOwner) {
            planBindOtherAndroid = it
            updateUI()
        }
        if (hasPlayService) {
            // Each price comes from the first pricing phase of the product's first offer, and the
            // hard-coded price is kept when any part of that chain is missing. For example,
            // "business_yearly" with no offers still shows "$99.99 USD". An empty map changes
            // nothing and leaves the state where it was.
            vm.productsWithProductDetails.observe(viewLifecycleOwner) { productsWithPD ->
                if (productsWithPD.isNotEmpty()) {
                    for ((key, value) in productsWithPD) {
                        val price =
                            value.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                0
                            )?.formattedPrice
                        CLog.d("PlanFragment key -> $key, price -> $price")
                        when (key) {
                            "personal_monthly" -> {
                                pmPrice =
                                    value.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.formattedPrice
                                        ?: "$3.99 USD"
                            }

                            "personal_yearly" -> {
                                pyPrice =
                                    value.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.formattedPrice
                                        ?: "$39.99 USD"
                            }

                            "business_monthly" -> {
                                bmPrice =
                                    value.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.formattedPrice
                                        ?: "$9.99 USD"
                            }

                            "business_yearly" -> {
                                byPrice =
                                    value.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.formattedPrice
                                        ?: "$99.99 USD"
                            }

                            "enterprise_monthly" -> {
                                emPrice =
                                    value.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.formattedPrice
                                        ?: "$49.99 USD"
                            }

                            "enterprise_yearly" -> {
                                eyPrice =
                                    value.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.formattedPrice
                                        ?: "$499.99 USD"
                            }
                        }
                    }
                    planAdapter.showPrice = true
                    planAdapter.setPrice(pmPrice, pyPrice, bmPrice, byPrice, emPrice, eyPrice)
                    // Posting SUCCESS triggers the state observer, which calls updateUI with the
                    // new prices.
                    vm.state.postValue(InitState.SUCCESS)
                }
            }
            vm.billingEvent.observe(viewLifecycleOwner) {
                billingClientComponent.launchBillingFlow(requireActivity(), it)
            }
            vm.validPurchase.observe(viewLifecycleOwner) { purchase ->
                CLog.d("PlanFragment validPurchase -> ${purchase?.products.toString()}")
                if (purchase != null) {
                    // Only the first product of the purchase is sent to the server.
                    vm.restorePlayStore(
                        RestorePlayStoreRequest(
                            SubscriptionsInfo(
                                purchase.packageName,
                                purchase.products[0],
                                purchase.purchaseToken
                            )
                        ),
                        manual
                    )
                } else {
                    // A null purchase is still reported, so the view model learns there is nothing
                    // to restore.
                    vm.restorePlayStore(RestorePlayStoreRequest(null), manual)
                }
                // The flag is cleared after every emission, so only the first result after a
                // restore tap counts as manual.
                manual = false
            }
        }
        planAdapter.hasPlayService = hasPlayService
        binding.recyclerView.adapter = planAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.textPeriodMonthly.setOnClickListener {
            selectPeriod = PLAN_PERIOD_MONTHLY
            planAdapter.selectPeriodChanged(selectPeriod)
            updateUI()
        }
        binding.textPeriodYearly.setOnClickListener {
            selectPeriod = PLAN_PERIOD_YEARLY
            planAdapter.selectPeriodChanged(selectPeriod)
            updateUI()
        }
        binding.btnSubscription.setOnClickListener {
            onSubscriptionClick()
        }
        updateUI()
    }

    override fun onResume() {
        super.onResume()
        // Initialization is retried on every resume until it has succeeded. After that, returning
        // from a browser checkout refreshes Recurly once, and only on the non-Play path.
        if (vm.state.value == InitState.FAILED || vm.state.value == InitState.NONE) {
            initPay()
        } else {
            if (!hasPlayService && recurlyUpdate) {
                vm.restoreRecurly(false)
                recurlyUpdate = false
            }
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.white)
    }

    override fun setupView() {

    }

    private fun onSubscriptionClick() {
        // These raw numbers match BUTTON_BUY (0), BUTTON_TRY (1), BUTTON_CHANGE (2), BUTTON_MANAGE
        // (3) and BUTTON_REACTIVATE (4).
        val eventLabel = when (buyButtonStatus) {
            0, 1 -> {
                // A user already covered by a non-free team plan must confirm first. An analytics
                // label is produced only on this path, because subscription() posts its own launch
                // event.
                if (account?.teamPlan?.planCode != null && account?.teamPlan?.planCode != "f") {
                    val buttonId: Int
                    val eventLabel: String
                    if (buyButtonStatus == 1) {
                        buttonId = MiddlewareR.string.tryNow
                        eventLabel = "ClickTryNowButton"
                    } else {
                        buttonId = MiddlewareR.string.buyNow
                        eventLabel = "ClickBuyNowButton"
                    }
                    AlertDialog.Builder(requireContext()).setTitle(MiddlewareR.string.changeSubscription)
                        .setMessage(
                            getString(
                                R.string.buyOwnPlanTip,
                                account?.teamPlan?.subscriptionPayerUsername
                            )
                        )
                        .setPositiveButton(buttonId) { _, _ ->
                            subscription()
                        }
                        .setNegativeButton(MiddlewareR.string.cancel, null).show()
                    eventLabel
                } else {
                    subscription()
                    null
                }
            }

            2 -> {
                // A Play subscription is changed through Play by passing the existing purchase
                // token, so the new purchase replaces it.
                if (hasPlayService && account?.paymentSystem != "ali" && account?.paymentSystem != "wechat") {
                    val curPlan =
                        getString(PlanUtils.getPlanName(account?.planCode))
                    AlertDialog.Builder(requireContext()).setTitle(MiddlewareR.string.changeSubscription)
                        .setMessage(
                            getString(
                                MiddlewareR.string.subscriptionChangeContent,
                                curPlan,
                                SystemUtils.timeFormat(
                                    account?.planExpiration,
                                    "MM/dd/yyyy"
                                )
                            )
                        )
                        .setPositiveButton(MiddlewareR.string.yes) { _, _ ->
                            getProduct(selectPlanCode)?.let {
                                val validPurchase = vm.validPurchase.value
                                vm.googleBilling(it, validPurchase?.purchaseToken)
                            }
                        }
                        .setNegativeButton(MiddlewareR.string.no, null).show()
                } else {
                    val currentPlan = getString(MiddlewareR.string.yourCurrentPlan)
                    val curPlan =
                        getString(PlanUtils.getPlanName(account?.planCode))
                    val newPlan = getString(MiddlewareR.string.newPlan)
                    val planCode = getString(PlanUtils.getPlanName(selectPlanCode))
                    AlertDialog.Builder(requireContext()).setTitle(MiddlewareR.string.changeSubscription)
                        .setMessage("$currentPlan:$curPlan\n$newPlan:$planCode")
                        .setNegativeButton(MiddlewareR.string.cancel, null)
                        .setPositiveButton(MiddlewareR.string.change) { _, _ ->
                            if (account?.paymentSystem != "ali" && account?.paymentSystem != "wechat") {
                                vm.recurlyChange(selectPlanCode)
                            } else {
                                vm.subscriptionUpdate(
                                    SubscriptionUpdateRequest(
                                        account?.planCode,
                                        selectPlanCode,
                                        1,
                                        false,
                                        account?.paymentSystem!!,
                                        "now",
                                        true
                                    )
                                )
                            }
                        }.show()
                }
                "ClickChangeButton"
            }

            // Manage (3) and reactivate (4) both open the Play subscriptions page for the selected
            // product when Play is in use.
            3, 4 -> {
                if (hasPlayService) {
                    val product = getProduct(selectPlanCode)
                    SystemUtils.openLink(
                        requireContext(),
                        PLAY_STORE_MANAGE_URL + product
                    )
                } else if (buyButtonStatus == 3) {
                    // A missing hosted login token returns from the whole method, so no analytics
                    // event is posted.
                    val loginToken = account?.recurlyHostedLoginToken ?: return
                    SystemUtils.openLink(
                        requireContext(),
                        loginToken
                    )
                    // Set so that the next onResume refreshes the plan after the user returns from
                    // the browser.
                    recurlyUpdate = true
                } else {
                    vm.recurlyReactivate(selectPlanCode)
                }
                if (buyButtonStatus == 3) {
                    "ClickCancelButton"
                } else {
                    "ClickReactivateButton"
                }
            }

            else -> {
                null
            }
        }
        // A null label means no event; the dialog-free buy path and unknown statuses end up here.
        eventLabel?.let {
            EventBus.getDefault().post(AnalyticsEvent("subscription", it))
        }
    }


    private fun setDefaultSelectPlan() {
        val args = arguments
        // A plan passed in arguments overrides the account's current plan and always starts on
        // monthly.
        if (args != null && args.containsKey(EXTRA_SELECT_PLAN)) {
            selectPeriod = PLAN_PERIOD_MONTHLY
            planAdapter.selectPlan = args.getInt(EXTRA_SELECT_PLAN)
        } else {
            account = authenticator.account
            if (account == null) {
                selectPeriod = PLAN_PERIOD_MONTHLY
                planAdapter.selectPlan = PLAN_TYPE_PERSONAL
            } else {
                when (account?.planCode) {
                    "b-m" -> {
                        selectPeriod = PLAN_PERIOD_MONTHLY
                        planAdapter.selectPlan = PLAN_TYPE_BUSINESS
                    }

                    "b-y" -> {
                        selectPeriod = PLAN_PERIOD_YEARLY
                        planAdapter.selectPlan = PLAN_TYPE_BUSINESS
                    }

                    "e-m", "r-m" -> {
                        selectPeriod = PLAN_PERIOD_MONTHLY
                        planAdapter.selectPlan = PLAN_TYPE_ENTERPRISE
                    }

                    "e-y", "r-y" -> {
                        // When this runs from onCreate, hasPlayService still holds its initial
                        // true, because onViewCreated sets it later.
                        selectPeriod =
                            if (!hasPlayService) PLAN_PERIOD_YEARLY else PLAN_PERIOD_MONTHLY
                        planAdapter.selectPlan = PLAN_TYPE_ENTERPRISE
                    }

                    "p-m" -> {
                        selectPeriod = PLAN_PERIOD_MONTHLY
                        planAdapter.selectPlan = PLAN_TYPE_PERSONAL
                    }

                    "p-y" -> {
                        selectPeriod = PLAN_PERIOD_YEARLY
                        planAdapter.selectPlan = PLAN_TYPE_PERSONAL
                    }

                    else -> {
                        selectPeriod = PLAN_PERIOD_MONTHLY
                        planAdapter.selectPlan = PLAN_TYPE_PERSONAL
                    }
                }
            }
        }
        // Whichever branch ran, the final period is pushed to the adapter.
        planAdapter.selectPeriod = selectPeriod
    }

    private fun updatePeriodUI() {
        if (selectPeriod == PLAN_PERIOD_YEARLY) {
            binding.textPeriodYearly.setBackgroundResource(
                R.drawable.bg_plan_period_selected
            )
            binding.textPeriodMonthly.background = null
        } else {
            binding.textPeriodMonthly.setBackgroundResource(
                R.drawable.bg_plan_period_selected
            )
            binding.textPeriodYearly.background = null
        }
    }

    private fun updateUI() {
        // Adapter callbacks and observers can fire while no view exists, so this returns early in
        // that case.
        if (_binding == null) {
            return
        }
        updatePeriodUI()
        // The account is re-read every time so that restores and changes show up without reopening
        // the page.
        account = authenticator.account
        planAdapter.setCurrentPlan(account)
        var currentPlan = account?.planCode
        var paySystem = account?.paymentSystem
        var autoRenewing = account?.autoRenewing
        if (account == null) {
            binding.btnSubscription.visibility = View.GONE
            binding.textSubscriptionTip.visibility = View.GONE
            binding.layoutTeamPlan.visibility = View.GONE
            return
        } else {
            // The selected code must be current before the button rules below compare it with the
            // current plan.
            updateSelectCode()
            updateTeamPlanUI(account!!)
        }
        // When myPlan has a plan code, it takes the place of the account-level plan, payment
        // system and renewal flag.
        if (account?.myPlan != null && account?.myPlan?.planCode != null) {
            currentPlan = account?.myPlan?.planCode
            paySystem = account?.myPlan?.paymentSystem
            autoRenewing = account?.myPlan?.autoRenewing
        }
        // The order of the checks below matters: room plans, a plan bound to another Android
        // account, billing not ready, and a foreign payment system each hide the button and return
        // before the button rules run.
        if (currentPlan == "r-m" || currentPlan == "r-y") {
            binding.btnSubscription.visibility = View.GONE
            binding.textSubscriptionTip.visibility = View.GONE
            binding.textTip.visibility = View.VISIBLE
            binding.textTip.setText(MiddlewareR.string.paidPlatformRooms)
            return
        }
        if (planBindOtherAndroid) {
            binding.btnSubscription.visibility = View.GONE
            binding.textSubscriptionTip.visibility = View.GONE
            binding.textTip.visibility = View.VISIBLE
            binding.textTip.setText(MiddlewareR.string.planBindOtherAndroid)
            return
        }
        if ((vm.state.value == InitState.NONE && hasPlayService && !billingClientComponent.isReady())) {
            binding.btnSubscription.visibility = View.GONE
            binding.textSubscriptionTip.visibility = View.GONE
            binding.textTip.visibility = View.VISIBLE
            binding.textTip.setText(MiddlewareR.string.initFailedAndroid)
            return
        }

        // Plans paid through a store or system this page cannot manage show a tip instead of the
        // button. Unknown payment systems are treated like desktop ones.
        when (paySystem) {
            "play_store" -> {
                if (!hasPlayService) {
                    binding.btnSubscription.visibility = View.GONE
                    binding.textSubscriptionTip.visibility = View.GONE
                    binding.textTip.visibility = View.VISIBLE
                    binding.textTip.setText(MiddlewareR.string.paidPlatformAndroid)
                    return
                }
            }

            "play_store_tv" -> {
                binding.btnSubscription.visibility = View.GONE
                binding.textSubscriptionTip.visibility = View.GONE
                binding.textTip.visibility = View.VISIBLE
                binding.textTip.setText(MiddlewareR.string.paidPlatformAndroid)
                return
            }

            "app_store" -> {
                binding.btnSubscription.visibility = View.GONE
                binding.textSubscriptionTip.visibility = View.GONE
                binding.textTip.visibility = View.VISIBLE
                binding.textTip.setText(MiddlewareR.string.paidPlatformApple)
                return
            }

            "recurly" -> {
                if (hasPlayService) {
                    binding.btnSubscription.visibility = View.GONE
                    binding.textSubscriptionTip.visibility = View.GONE
                    binding.textTip.visibility = View.VISIBLE
                    binding.textTip.setText(MiddlewareR.string.paidPlatformDesktop)
                    return
                }
            }

            "redeem", "ali", "na", "", null -> {
            }

            "wechat" -> {}
            "batch_subscription" -> {}
            else -> {
                binding.btnSubscription.visibility = View.GONE
                binding.textSubscriptionTip.visibility = View.GONE
                binding.textTip.visibility = View.VISIBLE
                binding.textTip.setText(MiddlewareR.string.paidPlatformDesktop)
                return
            }
        }

        if (vm.state.value == InitState.SUCCESS) {
            binding.textTip.visibility = View.GONE
            binding.btnSubscription.visibility =
                if (planAdapter.selectPlan == PLAN_TYPE_FREE) View.GONE else View.VISIBLE
            // Redeemed plans can buy or try any paid plan; otherwise the button depends on the current plan
            buyButtonStatus = when {
                // A redeemed plan can buy or try any paid plan, even when it matches the current
                // plan code.
                paySystem == "redeem" && planAdapter.selectPlan != PLAN_TYPE_FREE -> {
                    if (account?.trialState == 0 && planAdapter.selectPlan == PLAN_TYPE_ENTERPRISE) {
                        BUTTON_TRY
                    } else {
                        BUTTON_BUY
                    }
                }

                // When autoRenewing is null, this shows reactivate rather than manage.
                selectPlanCode == currentPlan -> {
                    if (autoRenewing == true) {
                        BUTTON_MANAGE
                    } else {
                        BUTTON_REACTIVATE
                    }
                }

                // A null currentPlan also lands here and shows change.
                currentPlan != "f" -> {
                    BUTTON_CHANGE
                }

                else -> {
                    if (account?.trialState == 0 && planAdapter.selectPlan == PLAN_TYPE_ENTERPRISE) {
                        BUTTON_TRY
                    } else {
                        BUTTON_BUY
                    }
                }
            }
            when (buyButtonStatus) {
                BUTTON_BUY -> binding.btnSubscription.setText(MiddlewareR.string.buyNow)
                BUTTON_TRY -> binding.btnSubscription.setText(MiddlewareR.string.tryNow)
                BUTTON_CHANGE -> binding.btnSubscription.setText(MiddlewareR.string.change)
                BUTTON_MANAGE -> binding.btnSubscription.setText(MiddlewareR.string.manageOrCancel)
                BUTTON_REACTIVATE -> binding.btnSubscription.setText(MiddlewareR.string.reactivate)
            }
            setSubscriptionTip(buyButtonStatus)
        } else {
            binding.btnSubscription.visibility = View.GONE
            binding.textSubscriptionTip.visibility = View.GONE
        }

    }

    /**
     * With Play, SUCCESS is posted later by the product details observer. Without it, prices are
     * the built-in ones, so the state becomes SUCCESS right away.
     */
    private fun initPay() {
        if (hasPlayService) {
            billingClientComponent.start()
        } else {
            vm.restoreRecurly(false)
            planAdapter.showPrice = true
            planAdapter.notifyDataSetChanged()
            vm.state.postValue(InitState.SUCCESS)
        }
    }


    /**
     * This combines the selected plan type and period into a plan code. For example, business with
     * yearly gives "b-y", and free always gives "f" whatever the period is.
     */
    private fun updateSelectCode() {
        selectPlanCode = when (planAdapter.selectPlan) {
            PLAN_TYPE_PERSONAL -> {
                if (selectPeriod == PLAN_PERIOD_MONTHLY) {
                    "p-m"
                } else {
                    "p-y"
                }
            }

            PLAN_TYPE_BUSINESS -> {
                if (selectPeriod == PLAN_PERIOD_MONTHLY) {
                    "b-m"
                } else {
                    "b-y"
                }
            }

            PLAN_TYPE_ENTERPRISE -> {
                if (selectPeriod == PLAN_PERIOD_MONTHLY) {
                    "e-m"
                } else {
                    "e-y"
                }
            }

            else -> "f"
        }
    }

    /**
     * Returns the Play product id for a plan code, or null for "f" and any other code. Callers
     * skip billing on null.
     */
    private fun getProduct(plan: String): String? {
        return when (plan) {
            "p-m" -> "personal_monthly"
            "p-y" -> "personal_yearly"
            "b-m" -> "business_monthly"
            "b-y" -> "business_yearly"
            "e-m" -> "enterprise_monthly"
            "e-y" -> "enterprise_yearly"
            else -> {
                null
            }
        }
    }

    private fun jumpToFeatures() {
        // This value is sent to the features page as the iscn query value, 1 or 0.
        val isCN: Int
        if (SystemUtils.isMainlandChinaUser(requireContext(), authenticator.account)) {
            isCN = 1
        } else {
            isCN = 0
        }
        val language = devSharedPrefs.appLanguage?.key ?: Locale.getDefault().language
        val featuresUrl = "https://www.teamlink.co/mplans.html?iscn=$isCN&language=$language"
        CLog.d("PlanFragment , feature url ->$featuresUrl")
        SystemUtils.openLink(requireContext(), featuresUrl)
    }

    private fun subscription() {
        if (hasPlayService) {
            getProduct(selectPlanCode)?.let {
                vm.googleBilling(it, null)
            }
            EventBus.getDefault()
                .post(AnalyticsEvent("subscription", "launch_play"))
        } else {
            // Trials exist only for enterprise. For example, "e-y" becomes "e-y-t", and other
            // codes are left unchanged.
            var planCode = selectPlanCode
            // Enterprise trials use the "-t" plan codes
            if (buyButtonStatus == 1) {
                if (planCode == "e-m") {
                    planCode = "e-m-t"
                } else if (planCode == "e-y") {
                    planCode = "e-y-t"
                }
            }
            if (SystemUtils.isMainlandChinaUser(requireContext(), authenticator.account)) {
                val redirectUrl = conferenceSharedPrefs.userServer + "apppay?plan=${
                    planCode
                }&id=${account?.id}&username=${
                    account?.username
                }&platform=android"
                SystemUtils.openLink(
                    requireContext(),
                    redirectUrl
                )
                EventBus.getDefault()
                    .post(AnalyticsEvent("subscription", "launch_apppay"))
            } else {
                // For example, plan "b-y" gives RECURLY_URL + "b-y/" + the account id. The email
                // is appended only when the username is a valid email.
                var recurlyUrl =
                    RECURLY_URL + planCode + "/" + account?.id
                if (vm.isEmailValid(account?.username)) {
                    recurlyUrl += "?email=${
                        account?.username
                    }"
                }
                SystemUtils.openLink(requireContext(), recurlyUrl)
                EventBus.getDefault()
                    .post(AnalyticsEvent("subscription", "launch_recurly"))
            }
            // Both browser paths set this, so the plan is refreshed on return.
            recurlyUpdate = true
        }
    }

    /**
     * Buy (0) and try (1) show a price summary. Manage and reactivate keep the button only for
     * non-ali, non-wechat payments on a paid plan. Every other status hides the tip.
     */
    private fun setSubscriptionTip(buyButtonStatus: Int) {
        if (buyButtonStatus == 0 || buyButtonStatus == BUTTON_TRY) {
            binding.textSubscriptionTip.visibility = View.VISIBLE
            val stringBuffer = StringBuilder()
            // For "f" the price is empty.
            val price = when (selectPlanCode) {
                "p-m" -> pmPrice
                "p-y" -> pyPrice
                "b-m" -> bmPrice
                "b-y" -> byPrice
                "e-m" -> emPrice
                "e-y" -> eyPrice
                else -> {
                    ""
                }
            }
            var period = ""
            when (selectPeriod) {
                PLAN_PERIOD_MONTHLY -> {
                    period = getString(MiddlewareR.string.month)
                }

                PLAN_PERIOD_YEARLY -> {
                    period = getString(MiddlewareR.string.year)
                }
            }
            if (buyButtonStatus == 0) {
                stringBuffer
                    .append(getString(MiddlewareR.string.subscriptionSummary1, getString(PlanUtils.getPlanName(selectPlanCode))))
                    .append('\n')
                    .append(getString(MiddlewareR.string.subscriptionSummary2, price, period)).append('\n')
            } else {
                stringBuffer
                    .append(getString(MiddlewareR.string.subscriptionTrySummary1, getString(PlanUtils.getPlanName(selectPlanCode))))
                    .append('\n')
                    .append(getString(MiddlewareR.string.subscriptionTrySummary2, price, period)).append('\n')
            }
            stringBuffer.append(getString(MiddlewareR.string.subscriptionNotRequired)).append('\n')
            binding.textSubscriptionTip.text = stringBuffer.toString()
        } else if (buyButtonStatus == 3 || buyButtonStatus == 4) {
            binding.btnSubscription.visibility =
                if (account?.paymentSystem != "ali" && account?.paymentSystem != "wechat" && planAdapter.selectPlan != PLAN_TYPE_FREE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.textSubscriptionTip.visibility = View.GONE
        } else {
            binding.textSubscriptionTip.visibility = View.GONE
        }
    }

    private fun showRecurlyChangeSuccessDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(MiddlewareR.string.switchSubscriptionSuccessfully)
            .setMessage(MiddlewareR.string.changeSubscriptionDes)
            .setPositiveButton(MiddlewareR.string.ok, null).show()
    }

    private fun updateTeamPlanUI(account: Account) {
        if (account.teamPlan?.planCode == null || account.teamPlan?.planCode == "f") {
            binding.layoutTeamPlan.visibility = View.GONE
        } else {
            binding.layoutTeamPlan.visibility = View.VISIBLE
            binding.tvTeamPlan.text = getString(
                R.string.teamPlan, account.teamPlan?.subscriptionPayerUsername, getString(
                    PlanUtils.getPlanName(
                        account.teamPlan?.planCode
                    )
                )
            )
            binding.tvMyPlan.text = getString(
                R.string.yourPlan, getString(
                    PlanUtils.getPlanName(
                        account.myPlan?.planCode
                    )
                )
            )
        }
    }

    /**
     * Delivered on the main thread because the handler shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecurlyChangeSuccessEvent(event: RecurlyChangeSuccessEvent) {
        showRecurlyChangeSuccessDialog()
    }

    companion object {
        const val TAG = "PlanFragment"

        /**
         * The Play product id is appended after sku=.
         */
        const val PLAY_STORE_MANAGE_URL =
            "https://play.google.com/store/account/subscriptions?package=app.velrania.teamlink&sku="
        const val RECURLY_URL = "https://teamlink.recurly.com/subscribe/"

        const val EXTRA_SELECT_PLAN = "EXTRA_SELECT_PLAN"

        /**
         * These values are shared with PlanAdapter through selectPeriodChanged and
         * setSelectPeriod.
         */
        const val PLAN_PERIOD_MONTHLY = 0
        const val PLAN_PERIOD_YEARLY = 1

        /**
         * These are the values used by PlanAdapter.setSelectPlan and getSelectPlan, and
         * EXTRA_SELECT_PLAN carries one of them.
         */
        const val PLAN_TYPE_FREE = 0
        const val PLAN_TYPE_PERSONAL = 1
        const val PLAN_TYPE_BUSINESS = 2
        const val PLAN_TYPE_ENTERPRISE = 3

        const val BUTTON_BUY = 0
        const val BUTTON_TRY = 1
        const val BUTTON_CHANGE = 2
        const val BUTTON_MANAGE = 3
        const val BUTTON_REACTIVATE = 4
    }
}
