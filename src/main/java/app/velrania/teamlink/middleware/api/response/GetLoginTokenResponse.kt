/*
 * Models the login token reply as code, data and message.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class GetLoginTokenResponse {
    @SerializedName("code")
    var code:String? = null
    private set
    @SerializedName("data")
    var data: LoginToken? = null
    private set
    @SerializedName("message")
    var message:String? = null
    private set
}
