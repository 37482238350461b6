/*
 * Pairs an integer event type with the identifier of a poll.
 */
package app.velrania.teamlink.viewmodel

class PollEvent(val type: Int, val pollId: String) {}
