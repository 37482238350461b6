/*
 * Sends a list of accounts under the account_list key in one request.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class GetMultiProfileRequest(@SerializedName("account_list") private val accountList: List<String>)
