/*
 * Lists the kinds of spotlight change, with no values or behavior attached.
 */
package app.velrania.teamlink.middleware.model

enum class SpotlightAction {
    ADD,
    REMOVE,
    REPLACE,
    REMOVE_ALL,
}
