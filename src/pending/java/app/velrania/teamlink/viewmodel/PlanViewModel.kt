package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.RestorePlayStoreRequest
import app.velrania.teamlink.middleware.api.request.SubscriptionUpdateRequest
import app.velrania.teamlink.middleware.api.response.BaseResponse
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.api.response.SubscriptionUpdateResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.RecurlyChangeSuccessEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.infrastructure.BillingClientComponent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.util.PlanUtils

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.regex.Pattern

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

@HiltViewModel
class PlanViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val authenticator: Authenticator,
    private val billingClientComponent: BillingClientComponent,
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent,
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    companion object {

        const val TAG = "PlanViewModel"

    }

    enum class InitState {
        NONE,
        FAILED,
        SUCCESS,
    }

    /**
     * Starts at NONE and moves to SUCCESS after any call that updates the account plan.
     */
    val state: MutableLiveData<InitState> = MutableLiveData(InitState.NONE)

    /**
     * Becomes true only for error code 409002 and is never reset here.
     */
    val planBindOtherAndroid: MutableLiveData<Boolean> = MutableLiveData(false)

    //billing
    var validPurchase: MutableLiveData<Purchase?> = billingClientComponent.validPurchase
    val productsWithProductDetails: MutableLiveData<Map<String, ProductDetails>> =
        billingClientComponent.productsWithProductDetails
    val billingEvent: SingleLiveEvent<BillingFlowParams> = SingleLiveEvent()

    /**
     * Local part is dot-separated unquoted text or a quoted string. Domain is a bracketed dotted
     * quad or labels ending in at least two letters.
     */
    private val REGEX_EMAIL =
        "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))\$"

    /**
     * manual only decides whether a toast is shown. The account update and the 409002 handling run
     * either way.
     */
    fun restorePlayStore(request: RestorePlayStoreRequest, manual: Boolean) {
        apiHandler.handle(
            apiDelegate.accountService.restorePlayStore(request),
            success = object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    CLog.i("$TAG restorePlayStore success")
                    // The plan is stored before SUCCESS is posted, so anything reacting to the
                    // state change can read the new plan.
                    authenticator.updateAccountPlan(data)
                    updateState()
                    if (manual) {
                        EventBus.getDefault().post(ToastEvent(R.string.restoreSuccess))
                    }
                }
            },
            error = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.w("$TAG restorePlayStore error: ${error.message}")
                    handleError(error, manual)
                }
            }
        )
    }

    fun restoreRecurly(manual: Boolean) {
        apiHandler.handle(
            apiDelegate.accountService.restoreRecurly(),
            success = object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    CLog.i("$TAG restoreRecurly success")
                    authenticator.updateAccountPlan(data)
                    updateState()
                    if (manual) {
                        EventBus.getDefault().post(ToastEvent(R.string.restoreSuccess))
                    }
                }
            },
            error = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.w("$TAG restoreRecurly error: ${error.message}")
                    handleError(error, manual)
                }
            }
        )
    }

    fun recurlyChange(code: String) {
        apiHandler.handle(
            apiDelegate.accountService.recurlyChange(code),
            success = object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    CLog.i("$TAG recurlyChange success")
                    // Unlike the restore calls, failures here always show a toast, because there
                    // is no manual flag.
                    EventBus.getDefault().post(AnalyticsEvent("subscription", "recurlyChangeSuccess"))
                    authenticator.updateAccountPlan(data)
                    updateState()
                    EventBus.getDefault().post(RecurlyChangeSuccessEvent())
                }
            },
            error = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.w("$TAG recurlyChange error: ${error.message}")
                    EventBus.getDefault().post(AnalyticsEvent("subscription", "recurlyChangeError"))
                    EventBus.getDefault().post(ToastEvent(R.string.switchSubscriptionFailed))
                }
            }
        )
    }

    fun recurlyReactivate(code: String) {
        apiHandler.handle(
            apiDelegate.accountService.recurlyReactivate(code),
            success = object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    CLog.i("$TAG recurlyReactivate success")
                    EventBus.getDefault().post(AnalyticsEvent("subscription", "recurlyReactivateSuccess"))
                    authenticator.updateAccountPlan(data)
                    updateState()
                    // The plan name for both the success and the failure toast comes from code,
                    // not from the returned account.
                    EventBus.getDefault().post(
                        ToastEvent(
                            R.string.reactivateSuccessfully,
                            null,
                            PlanUtils.getPlanName(code)
                        )
                    )
                }
            },
            error = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.w("$TAG recurlyReactivate error: ${error.message}")
                    EventBus.getDefault().post(AnalyticsEvent("subscription", "recurlyReactivateError"))
                    EventBus.getDefault().post(
                        ToastEvent(
                            R.string.reactivateFailed,
                            null,
                            PlanUtils.getPlanName(code)
                        )
                    )
                }
            }
        )
    }

    fun subscriptionUpdate(request: SubscriptionUpdateRequest) {
        apiHandler.handle(
            apiDelegate.accountService.subscriptionUpdate(request),
            success = object : ApiHandler.SuccessCallback<BaseResponse<SubscriptionUpdateResponse>> {
                override fun onSuccess(response: BaseResponse<SubscriptionUpdateResponse>) {
                    CLog.i("$TAG subscriptionUpdate success")
                    EventBus.getDefault()
                        .post(AnalyticsEvent("subscription", "appChangeSuccess"))
                    // On success without fullAccountInfo, only the analytics event goes out. The
                    // plan, state and RecurlyChangeSuccessEvent are all skipped.
                    if (response.data?.fullAccountInfo != null) {
                        authenticator.updateAccountPlan(response.data?.fullAccountInfo!!)
                        updateState()
                        EventBus.getDefault().post(RecurlyChangeSuccessEvent())
                    }
                }
            },
            error = object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.w("$TAG subscriptionUpdate error: ${error.message}")
                    EventBus.getDefault().post(AnalyticsEvent("subscription", "appChangeError"))
                    EventBus.getDefault().post(ToastEvent(R.string.switchSubscriptionFailed))
                }
            }
        )
    }

    /**
     * The 409002 flag is raised even when manual is false. Other errors show a toast only for
     * manual restores, so automatic ones fail without a message.
     */
    fun handleError(error: ErrorResponse, manual: Boolean) {
        // 409002: the plan is already bound to another Android account
        if (error.code == 409002) {
            planBindOtherAndroid.postValue(true)
        } else if (manual) {
            EventBus.getDefault().post(ToastEvent(R.string.restoreFailed))
        }
    }

    /**
     * postValue lets the API callbacks call this off the main thread. This class never posts
     * FAILED.
     */
    fun updateState() {
        state.postValue(InitState.SUCCESS)
    }

    /**
     * A null email yields false. Pattern.matches compiles the regex on every call and needs the
     * whole string to match.
     */
    fun isEmailValid(email: String?): Boolean {
        return email?.let {
            Pattern.matches(REGEX_EMAIL, it)
        } ?: false
    }

    /**
     * Only the first subscription offer's token is used. If details exist but carry no offer
     * token, nothing is launched and nothing is logged; the log below fires only when the product
     * itself is unknown.
     */
    fun googleBilling(product: String, purchaseToken: String?) {
        val productDetails = productsWithProductDetails.value?.get(product)
        if (productDetails?.subscriptionOfferDetails?.get(
                0
            )?.offerToken != null
        ) {
            val offerToken = productDetails?.subscriptionOfferDetails?.get(
                0
            )?.offerToken

            val productDetailsParamsList =
                listOf(
                    if (productDetails != null && offerToken != null) {
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                            // for a list of offers that are available to the user
                            .setOfferToken(offerToken)
                            .build()
                    } else {
                        null
                    }
                )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setIsOfferPersonalized(true)
                .also {
                    // A non-null token means this purchase replaces an existing subscription. With
                    // Play Billing's IMMEDIATE_AND_CHARGE_FULL_PRICE mode, the new plan is charged at
                    // its full price instead of being prorated.
                    if (purchaseToken != null) {
                        it.setSubscriptionUpdateParams(
                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(purchaseToken)
                                .setReplaceProrationMode(
                                    BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE
                                ).build()
                        )
                    }
                }
                .build()

            // launch the billing flow
            billingEvent.postValue(billingFlowParams)
        } else if (productDetails == null) {
            CLog.e("$TAG Billing Could not find ProductDetails to make purchase.")
        }
    }
}
