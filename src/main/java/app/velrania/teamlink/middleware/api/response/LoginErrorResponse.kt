/*
 * Holds a login failure code, an optional message and the next_try value, which defaults to 0.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class LoginErrorResponse(
    val code: Int,
    val message: String? = null,
    @SerializedName("next_try") val nextTry: Int = 0
)
