package app.velrania.teamlink.middleware.model

/**
 * Room Type:
 * - Waiting: Waiting room
 * - Meeting: Meeting room
 * - BreakoutHall: Breakout hall
 * - Webinar: Webinar room
 */
enum class RoomType {
    /**
     * Reordering entries changes their ordinals and shifts any stored or compared ordinal values.
     */
    WAITING,
    MEETING,
    BREAKOUT_HALL,
    WEBINAR
}
