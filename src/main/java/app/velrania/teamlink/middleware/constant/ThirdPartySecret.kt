package app.velrania.teamlink.middleware.constant

/**
 * Credentials of the third-party sign-in services. They are left empty here: with an empty WeChat
 * app id the WeChat sign-in button stays hidden.
 */
object ThirdPartySecret {
    const val weChatAppId = ""
    const val weChatAppSecret = ""
    const val googleLoginRedirectUri = ""
}
