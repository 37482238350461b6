/*
 * Groups integer result codes as compile-time constants. Every value has six digits, and its first
 * three are an HTTP status, e.g. UNAUTHORIZED 401000 under 401 and TOO_MANY_ATTEMPTS 429001 under
 * 429.
 */
package app.velrania.teamlink.middleware.api

object ResultCode {

    const val PHONE_NUMBER_INCORRECT = 403009
    const val PHONE_NUMBER_BIND = 403010

    const val WRONG_PHONE_VERIFY_CODE = 400009
    const val VERIFY_CODE_TOO_MANY_TIMES = 400021

    const val TOO_MANY_ATTEMPTS = 429001

    const val UNAUTHORIZED = 401000

    const val CODE_TOO_MANY_ATTEMPTS = 401001
    const val ACCOUNT_LIMIT_REACHED = 401013
    const val CN_NOT_SUPPORTED = 401015

    const val VERIFY_CODE_REQUEST_FAILURE = 403001
    const val CN_USER_REGISTER = 403013
    const val ENTER_CHECK_ERROR_GLOBAL_ACCESS_CN = 403014
    const val ENTER_CHECK_ERROR_GLOBAL_ACCESS_FO = 403015
    /**
     * Values are not sorted within a group, e.g. 403007 comes after 403015, so check for a
     * duplicate before adding a code.
     */
    const val DELETE_MEETING_LAST = 403007
    const val PASSWORD_INCORRECT = 403003
    const val DELETE_MEETING_IN_SCHEDULES = 403008

    const val CLIENT_VERSION_TOO_LOW = 400444
    const val REFERRER_OLD_ACCOUNT = 400047
    const val REFERRER_ALREADY_EXISTS = 400049
    const val REFERRER_SELF = 400050
    const val REFERRER_RECOMMEND_EACH_OTHER = 400052
    const val REFERRER_DEVICE_ALREADY_USED = 400051

    const val MEETING_DOS_NOT_EXIST = 404001
    const val MEETING_HOST_TRAIL_END = 403017
    const val JOIN_TOO_EARLY = 403020

}
