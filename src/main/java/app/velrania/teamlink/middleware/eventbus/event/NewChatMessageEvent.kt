package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.IChatMessage

/**
 * Holds one non-null IChatMessage reference, chatMessage, which is fixed when constructed.
 */
class NewChatMessageEvent(
    val chatMessage: IChatMessage
)
