package app.velrania.teamlink.middleware.model

/**
 * Tracks where the user stands, from waiting for the host to being let in.
 */
enum class WaitingState {
    WAITING_TO_START,//the user is waiting for the host to start the conference
    LET_IN,           //the host let the user in
}
