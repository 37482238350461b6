/*
 * Connects to Google Play Billing, loads the subscription catalogue and current purchases, and
 * publishes them as LiveData. start builds the client with this object as every listener and opens
 * the connection. A successful onBillingSetupFinished triggers the product-details and purchase
 * queries. Their answers arrive in onProductDetailsResponse and onQueryPurchasesResponse, and
 * later purchase changes arrive in onPurchasesUpdated. Failed setups and lost connections are
 * retried on the main thread with a delay that doubles each time. Without the required services,
 * start and stop do nothing and the client stays null.
 */
package app.velrania.teamlink.middleware.infrastructure

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.util.SystemUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import kotlin.math.min

import org.greenrobot.eventbus.EventBus

class BillingClientComponent(private val context: Context) : Component(), PurchasesUpdatedListener,
    BillingClientStateListener, PurchasesResponseListener, ProductDetailsResponseListener {

    companion object {
        const val TAG = "BillingClientComponent"

        /**
         * The first retry waits 1 s and the wait doubles each time up to a 15-minute cap.
         */
        const val RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L
        const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60 * 1000L
    }

    /**
     * This is null until start runs with hasPlayService true, so every call on it goes through a
     * safe call.
     */
    private var billingClient: BillingClient? = null
    /**
     * Holds the first purchase from the latest purchase answer, or null when there is none; it is
     * written with postValue, so it can be set from any thread.
     */
    val validPurchase = MutableLiveData<Purchase?>()
    /**
     * Maps productId to ProductDetails for the subscriptions asked for in queryProductDetails.
     */
    val productsWithProductDetails = MutableLiveData<Map<String, ProductDetails>>()

    /**
     * This is computed once at construction; when false, start and stop return at once and no
     * billing callbacks are set up.
     */
    private val hasPlayService: Boolean =
        SystemUtils.hasGoogleService(context) && SystemUtils.isConsumer() && SystemUtils.hasGooglePlayStore(
            context
        )

    /**
     * Retry attempts are posted to the main looper.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * The delay for the next retry; it grows in
     * retryBillingServiceConnectionWithExponentialBackoff and goes back to the start value after a
     * successful setup.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS

    override fun start() {
        // Skip everything without Google services, a consumer build and the Google Play Store
        if (!hasPlayService) return

        CLog.i("$TAG start")
        // The client is built with this object as its PurchasesUpdatedListener, so every purchase
        // change comes back through onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        // The connection only starts if the client is not ready, and the result arrives later in
        // onBillingSetupFinished.
        if (billingClient?.isReady != true) {
            CLog.i("$TAG BillingClient: Start connection...")
            billingClient?.startConnection(this)
        }
    }

    override fun stop() {
        if (!hasPlayService) return

        CLog.d("$TAG stop")
        // The connection is only ended when the client reports ready; the client object is kept.
        if (billingClient?.isReady == true) {
            CLog.i("$TAG BillingClient closing connection")
            billingClient?.endConnection()
        }
    }

    /**
     * The callback for purchases
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: MutableList<Purchase>?) {
        CLog.d("$TAG onPurchasesUpdated: billingResult -> $billingResult")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with a null or empty list clears validPurchase to null.
                if (purchasesList.isNullOrEmpty()) {
                    CLog.i("$TAG onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                } else {
                    processPurchases(purchasesList)
                }
            }

            // This case and the ones below only log, so validPurchase keeps its previous value.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // Handle an error caused by a user cancelling the purchase flow.
                CLog.e("$TAG onPurchasesUpdated: User canceled the purchase")
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                // Handle an error caused by a developer error.
                CLog.e("$TAG onPurchasesUpdated: Developer error")
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Handle an error caused by user already owns this item
                CLog.e("$TAG onPurchasesUpdated: The user already owns this item")
            }

            else -> {
                // Handle any other error codes.
                CLog.e("$TAG onPurchasesUpdated: ${billingResult.responseCode}")
            }
        }
    }

    /**
     * Google Billing onBillingSetupFinished
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        CLog.i("$TAG onBillingSetupFinished")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The backoff is reset first, so a later disconnect starts again at a 1 s delay.
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            // The queries are only issued once setup has succeeded; queryPurchases checks
            // readiness itself.
            queryProductDetails()
            queryPurchases()
        } else {
            retryBillingServiceConnectionWithExponentialBackoff()
        }
    }

    /**
     * Google Billing onBillingServiceDisconnected
     */
    override fun onBillingServiceDisconnected() {
        CLog.d("$TAG onBillingServiceDisconnected")
        // Every disconnect is reported to analytics before the reconnect is scheduled.
        EventBus.getDefault().post(AnalyticsEvent("billing", "disconnected"))
        retryBillingServiceConnectionWithExponentialBackoff()
    }

    /**
     * The current delay is used for this attempt and then doubled: 1000, 2000, 4000 ms and so on,
     * up to 512000 ms on the tenth attempt; after that min caps it at 900000 ms for every later
     * attempt.
     */
    private fun retryBillingServiceConnectionWithExponentialBackoff() {
        CLog.d("$TAG retryBillingServiceConnection")
        handler.postDelayed(
            { billingClient?.startConnection(this) },
            reconnectMilliseconds
        )
        // The cap stops the delay from growing past 15 minutes.
        reconnectMilliseconds = min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        CLog.i("$TAG onProductDetailsResponse productDetailsList -> ${productDetailsList.size}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // An empty OK answer still publishes an empty map, so observers can tell an empty
            // catalogue from a failed query.
            if (productDetailsList.isEmpty()) {
                productsWithProductDetails.postValue(emptyMap())
            } else {
                // associateBy keys each entry by productId; if the same id appears twice, the last
                // entry wins.
                val skuWithSkuDetails = productDetailsList.associateBy { it.productId }
                productsWithProductDetails.postValue(skuWithSkuDetails)
            }
        } else {
            // On failure nothing is posted, so productsWithProductDetails keeps its previous
            // value.
            CLog.e("$TAG onSkuDetailsResponse billingResult: ${billingResult.responseCode}, ${billingResult.debugMessage}")
            EventBus.getDefault().post(AnalyticsEvent("billing", "query_sku_failed"))
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
        // The list is passed on as it is, so an empty answer clears validPurchase.
        processPurchases(purchasesList)
    }

    private fun queryProductDetails() {
        // All six products are queried as subscriptions; only those Play returns end up in
        // productsWithProductDetails.
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("personal_monthly")
                .setProductType(BillingClient.SkuType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("personal_yearly")
                .setProductType(BillingClient.SkuType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("business_monthly")
                .setProductType(BillingClient.SkuType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("business_yearly")
                .setProductType(BillingClient.SkuType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("enterprise_monthly")
                .setProductType(BillingClient.SkuType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("enterprise_yearly")
                .setProductType(BillingClient.SkuType.SUBS)
                .build()
        )

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(
            productList
        )

        billingClient?.queryProductDetailsAsync(
            queryProductDetailsParams.build(),
            this
        )
    }

    /**
     * This is public so callers can refresh purchases; it only reports to analytics and returns
     * when the client is missing or not ready.
     */
    fun queryPurchases() {
        if (billingClient?.isReady != true) {
            CLog.e("$TAG queryPurchases: BillingClient is not ready")
            EventBus.getDefault().post(AnalyticsEvent("billing", "not_ready"))
            return
        }
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(),
            this
        )
    }

    /**
     * Only the first element is published, so with several purchases the rest are not exposed.
     */
    private fun processPurchases(purchases: List<Purchase>?) {
        CLog.i("$TAG processPurchases: ${purchases?.size} purchase(s)")
        if (purchases.isNullOrEmpty()) {
            validPurchase.postValue(null)
        } else {
            validPurchase.postValue(purchases[0])
        }
    }

    /**
     * Returns the billing response code of the launch; the purchase result itself comes later
     * through onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        if (billingClient?.isReady != true) {
            CLog.e("$TAG launchBillingFlow: BillingClient is not ready")
        }

        val billingResult = billingClient?.launchBillingFlow(activity, params)
        val billingResponse = billingResult?.responseCode
        val responseString = billingResult?.debugMessage

        CLog.i("$TAG launchBillingFlow: BillingResponse $billingResponse $responseString")

        // Without a client there is no result, and 0 is returned.
        return billingResponse ?: 0
    }

    fun isReady(): Boolean {
        // Returns false when start never created a client.
        return billingClient?.isReady ?: false
    }
}
