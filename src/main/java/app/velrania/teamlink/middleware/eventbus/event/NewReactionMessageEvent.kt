package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.IChatMessage

/**
 * Holds one non-null IChatMessage, reactionMessage, which is fixed at construction.
 */
class NewReactionMessageEvent(
    val reactionMessage: IChatMessage
)
