/*
 * Carries countDownSec as a plain Int, with no range check on construction.
 */
package app.velrania.teamlink.middleware.eventbus.event

class BreakoutRoomAutoCLoseSecChangeEvent(val countDownSec : Int)
