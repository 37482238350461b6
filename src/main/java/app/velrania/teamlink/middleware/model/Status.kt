/*
 * Lists the participant roles, with no values or behavior attached.
 */
package app.velrania.teamlink.middleware.model

enum class Status {

    NONE,
    SPEAKER,
    ACTIVE_SPEAKER,
    AUDIENCE
}
