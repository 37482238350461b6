/*
 * Saves the webinar info from a successful response into ConfStatus.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.BaseResponse
import app.velrania.teamlink.middleware.api.response.WebinarInfoResponse
import app.velrania.teamlink.middleware.model.ConfStatus

class WebinarInfoSuccessCallback : ApiHandler.SuccessCallback<BaseResponse<WebinarInfoResponse>> {
    override fun onSuccess(baseResponse: BaseResponse<WebinarInfoResponse>) {
        try {
            // A null data field leaves the previously stored webinar info in place; exceptions are
            // printed rather than passed on.
            baseResponse.data?.let { ConfStatus.webinarResponse = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
