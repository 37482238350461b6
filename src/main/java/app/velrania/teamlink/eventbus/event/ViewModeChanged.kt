/*
 * Carries the new mode as a plain, non-null string.
 */
package app.velrania.teamlink.eventbus.event

class ViewModeChanged(val mode: String) {
}
