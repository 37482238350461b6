/*
 * Checks a domain by passing it to the account service's domainCheck call. The caller's own
 * callbacks receive the raw response body or an error string.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import okhttp3.ResponseBody

@HiltViewModel
class SsoViewModel @Inject constructor(private val apiDelegate: ApiDelegate, private val apiHandler: ApiHandler) : ViewModel() {
    /**
     * error is passed by name, so any handle parameters between the two are left at their
     * defaults.
     */
    fun checkDomainValid(domain: String, success: ApiHandler.SuccessCallback<ResponseBody>, error: ApiHandler.ErrorStringCallback) {
        apiHandler.handle(apiDelegate.accountService.domainCheck(domain), success, errorStringCallback = error)
    }
}
