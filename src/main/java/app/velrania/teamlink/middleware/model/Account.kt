/*
 * Holds an account record that Gson reads from or writes to JSON, with each property bound to its
 * key by @SerializedName. Several keys differ from the Kotlin names; for example, entitlement maps
 * to the key "data".
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

class Account {
    @SerializedName("id")
    var id: String = "null"

    @SerializedName("email")
    var email: String? = null

    @SerializedName("plan_code")
    var planCode: String? = null

    @SerializedName("plan_expiration")
    var planExpiration: Long? = 0L

    @SerializedName("auto_renewing")
    var autoRenewing: Boolean? = false

    @SerializedName("trial_state")
    var trialState: Int? = 0

    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    @SerializedName("username")
    var username: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("recurly_hosted_login_token")
    var recurlyHostedLoginToken: String? = null

    @SerializedName("profile_id")
    var profileId: String? = null

    @SerializedName("payment_system")
    var paymentSystem: String? = null

    @SerializedName("register_country")
    var registerCountry: String? = null

    @SerializedName("data")
    var entitlement: String? = null

    @SerializedName("deviceID")
    var deviceId : Long = -1L

    @SerializedName("phoneNum")
    var phoneNum: String? = null

    @SerializedName("firstLogin")
    var firstLogin :Boolean? = false

    @SerializedName("globalAccessLimit")
    var globalAccessLimit: Boolean? = false

    @SerializedName("needBindPhoneNum")
    var needBindPhoneNum = false

    @SerializedName("myPlan")
    var myPlan: PlanData? = null

    @SerializedName("teamPlan")
    var teamPlan: PlanData? = null

    @SerializedName("hostTrialEndTime")
    var hostTrialEndTime: Long? = null

    override fun toString(): String {
        return id
    }
}
