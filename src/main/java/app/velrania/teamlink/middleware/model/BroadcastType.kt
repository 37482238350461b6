/*
 * Broadcast states, each carrying an integer code from 0 to 2.
 */
package app.velrania.teamlink.middleware.model

enum class BroadcastType(val value: Int) {
    START(0),
    STOP(1),
    PAUSED(2)
}
