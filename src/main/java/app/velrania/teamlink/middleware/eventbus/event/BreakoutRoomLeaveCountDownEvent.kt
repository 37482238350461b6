/*
 * Carries countDownSec as a plain Int, with no range check on construction.
 */
package app.velrania.teamlink.middleware.eventbus.event

class BreakoutRoomLeaveCountDownEvent(val countDownSec: Int)
