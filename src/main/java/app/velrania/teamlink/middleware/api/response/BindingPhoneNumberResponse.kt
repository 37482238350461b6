/*
 * Gson-mapped reply pairing a phone number with an account id, each left null if its key is
 * absent.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class BindingPhoneNumberResponse {
    @SerializedName("phone_number")
    val phoneNumber: String? = null

    @SerializedName("account_id")
    val accountId: String? = null
}
