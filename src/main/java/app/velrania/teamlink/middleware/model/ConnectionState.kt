/*
 * Connection phases, with network and ICE failures kept as separate states.
 */
package app.velrania.teamlink.middleware.model

enum class ConnectionState {
    CONNECTING,
    RECONNECTING,
    CONNECTED,
    DISCONNECTED,
    NETWORK_ERROR,
    ICE_ERROR
}
