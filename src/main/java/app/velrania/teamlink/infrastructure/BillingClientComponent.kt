/*
 * Connects to the Play Billing service as a Component and publishes subscription products and the
 * current purchase through LiveData. Nothing happens unless the device check in hasPlayService
 * passed at construction. start builds the client and opens the connection. A successful setup
 * then queries the six subscription SKUs and the owned subscriptions. Product details land in
 * skusWithSkuDetails as a map keyed by SKU. Purchase updates and query results both pass through
 * processPurchases into validPurchase. A dropped connection reconnects at once, and stop ends the
 * connection.
 */
package app.velrania.teamlink.infrastructure

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.util.SystemUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

class BillingClientComponent(private val context: Context) :
    Component(),
    PurchasesUpdatedListener,
    BillingClientStateListener,
    SkuDetailsResponseListener,
    PurchasesResponseListener {
    companion object {
        const val TAG = "BillingClientComponent"
    }

    private var billingClient: BillingClient? = null

    /**
     * Holds the first purchase from the latest OK update or query, or null when that list was
     * empty.
     */
    val validPurchase = MutableLiveData<Purchase?>()

    /**
     * Filled only after an OK details response; a failed response keeps the earlier value.
     */
    val skusWithSkuDetails = MutableLiveData<Map<String, SkuDetails>?>()

    /**
     * Evaluated once at construction, so later changes on the device are not seen until a new
     * instance is made.
     */
    private val hasPlayService = SystemUtils.hasGoogleService(context) &&
        SystemUtils.isConsumer() &&
        SystemUtils.hasGooglePlayStore(context)

    override fun start() {
        if (hasPlayService) {
            CLog.d("BillingClientComponent start")
            // This instance is the purchases listener, so purchase results arrive in
            // onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build()
            if (billingClient?.isReady != true) {
                CLog.d("BillingClientComponent BillingClient: Start connection...")
                billingClient?.startConnection(this)
            }
        }
    }

    override fun stop() {
        if (hasPlayService) {
            CLog.d("BillingClientComponent stop")
            billingClient?.run {
                if (isReady) {
                    CLog.d("BillingClientComponent BillingClient closing connection")
                    endConnection()
                }
            }
        }
    }

    /**
     * Only an OK response changes validPurchase. Cancel, already-owned, developer errors and other
     * codes are just logged or ignored, so the previous value stays.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchasesList: MutableList<Purchase>?,
    ) {
        CLog.d("BillingClientComponent onPurchasesUpdated: billingResult -> $billingResult")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (!purchasesList.isNullOrEmpty()) {
                    processPurchases(purchasesList)
                } else {
                    CLog.d("BillingClientComponent onPurchasesUpdated: null purchase list")
                    // An OK result with no purchases clears validPurchase to null.
                    processPurchases(null)
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                CLog.d("BillingClientComponent onPurchasesUpdated: User canceled the purchase")
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                CLog.d("BillingClientComponent onPurchasesUpdated: The user already owns this item")
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                CLog.d("BillingClientComponent onPurchasesUpdated: Developer error")
            }
            else -> {
                //no-op
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        CLog.d("BillingClientComponent onBillingSetupFinished")
        val responseCode = billingResult.responseCode
        // The queries run only after a successful setup. On a failed setup nothing is queried and
        // the connection is not retried here.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetails()
            queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
        CLog.d("BillingClientComponent onBillingServiceDisconnected")
        // Reconnects straight away with no delay or retry limit. Success again calls
        // onBillingSetupFinished and repeats both queries.
        billingClient?.startConnection(this)
    }

    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?,
    ) {
        CLog.d("BillingClientComponent onSkuDetailsResponse skuDetailsList -> ${skuDetailsList?.size}")
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (skuDetailsList.isNullOrEmpty()) {
                skusWithSkuDetails.postValue(mapOf())
            } else {
                // If two details shared a SKU, associateBy would keep the last one.
                skusWithSkuDetails.postValue(skuDetailsList.associateBy {
                    it.sku
                })
            }
        } else {
            CLog.d("BillingClientComponent onSkuDetailsResponse billingResult: ${billingResult.responseCode}, ${billingResult.debugMessage}")
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchasesList: MutableList<Purchase>,
    ) {
        // The response code is not checked, so whatever list comes back replaces validPurchase.
        processPurchases(purchasesList)
    }

    private fun querySkuDetails() {
        val skuList = ArrayList<String>()
        skuList.add("personal_monthly")
        skuList.add("personal_yearly")
        skuList.add("business_monthly")
        skuList.add("business_yearly")
        skuList.add("enterprise_monthly")
        skuList.add("enterprise_yearly")

        // apply returns the builder itself, and let builds the params and sends the request.
        // Nothing is sent when no client exists.
        SkuDetailsParams.newBuilder()
            .apply {
                setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
            }
            .let { params ->
                billingClient?.querySkuDetailsAsync(params.build(), this)
            }
    }

    fun queryPurchases() {
        // When the client is missing or not ready, takeIf gives null and only the error is logged.
        // The query result arrives later in onQueryPurchasesResponse.
        billingClient?.takeIf { it.isReady }?.run {
            queryPurchasesAsync(BillingClient.SkuType.SUBS, this@BillingClientComponent)
        } ?: CLog.e("BillingClientComponent queryPurchases: BillingClient is not ready")
    }

    private fun processPurchases(purchasesList: List<Purchase>?) {
        CLog.d("BillingClientComponent processPurchases: ${purchasesList?.size} purchase(s)")
        if (purchasesList.isNullOrEmpty()) {
            validPurchase.postValue(null)
        } else {
            // Only the first purchase is kept; any further purchases in the list are dropped.
            validPurchase.postValue(purchasesList[0])
        }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        // Readiness is only logged here; the launch is still attempted.
        if (billingClient?.isReady != true) {
            CLog.e("BillingClientComponent launchBillingFlow: BillingClient is not ready")
        }
        val billingResult = billingClient?.launchBillingFlow(activity, params)
        val responseCode = billingResult?.responseCode
        val debugMessage = billingResult?.debugMessage
        CLog.d("BillingClientComponent launchBillingFlow: BillingResponse $responseCode $debugMessage")
        // With no client the launch is skipped, responseCode is null, and OK is returned, so
        // callers cannot tell this case apart from a real success.
        return responseCode ?: BillingClient.BillingResponseCode.OK
    }
}
