/*
 * Maps each internal room kind to its string code.
 */
package app.velrania.teamlink.middleware.model

enum class InternalRoomType(val value: String) {
    WAITING("0"),
    MAIN("1"),
    BREAKOUT_HALL("2"),
    BREAKOUT("3"),
    WEBINAR("4")
}
