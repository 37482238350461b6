package app.velrania.teamlink.eventbus.event

/**
 * Every field has a default, so ToastEvent() builds with resId 0, text null and argResId 0.
 */
class ToastEvent(
    val resId: Int = 0,
    val text: String? = null,
    val argResId: Int = 0
)
