/*
 * ApiHandler success callback whose handler leaves the response body unused.
 */
package app.velrania.teamlink.viewmodel

import app.velrania.teamlink.middleware.api.ApiHandler
import okhttp3.ResponseBody

class CancelCallCallback : ApiHandler.SuccessCallback<ResponseBody> {
    override fun onSuccess(data: ResponseBody) {}
}
