package app.velrania.teamlink.eventbus.event

/**
 * Every field has a default, so ToastEvent() builds with resId 0, p0 null and p1 0.
 */
class ToastEvent(
    val resId: Int = 0,
    val p0: String? = null,
    val p1: Int = 0
)
