/*
 * Enumerates the ways an entry check can fail, from a required password to HTTP or network errors.
 */
package app.velrania.teamlink.middleware.model

enum class EntryCheckFailed {
    PASSWORD_REQUIRED,

    HTTP,
    NETWORK,
    WEBINAR_NOT_START,
    VERSION_TOO_LOW,
    GLOBAL_ACCESS_CN,
    GLOBAL_ACCESS_FO,
    MEETING_DOS_NOT_EXIST,
    JOIN_TOO_EARLY,
    MEETING_HOST_TRAIL_END,
    ;
}
