package app.velrania.teamlink.middleware.eventbus.event

/**
 * Every field has a default, so any subset can be passed; resId defaults to 0 and p0 to null.
 */
class ToastEvent(val resId: Int = 0, val p0: String? = null, val p1: Int = 0, val showInMiddle: Boolean = false)
