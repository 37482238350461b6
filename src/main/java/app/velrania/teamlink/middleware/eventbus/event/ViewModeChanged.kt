/*
 * Carries a non-null mode string; its allowed values are not checked here.
 */
package app.velrania.teamlink.middleware.eventbus.event

class ViewModeChanged(val mode: String)
