/*
 * Immutable holder of one Boolean, fetchMessage, which is fixed when the instance is built.
 */
package app.velrania.teamlink.middleware.eventbus.event

class FetchConversationEvent(
    val fetchMessage: Boolean
)
