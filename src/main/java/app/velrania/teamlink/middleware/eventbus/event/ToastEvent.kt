package app.velrania.teamlink.middleware.eventbus.event

/**
 * Every field has a default, so any subset can be passed; resId defaults to 0 and text to null.
 */
class ToastEvent(val resId: Int = 0, val text: String? = null, val argResId: Int = 0, val showInMiddle: Boolean = false)
