package app.velrania.teamlink.middleware.api.request

/**
 * The verify code sent to the phone number given in PhoneVerifyCodeRequest.
 */
class BindingPhoneNumberRequest(private val code: String)
