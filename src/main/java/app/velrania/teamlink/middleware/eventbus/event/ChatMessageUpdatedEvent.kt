/*
 * Carries one non-null IChatMessage, stored as passed without copying.
 */
package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.IChatMessage

class ChatMessageUpdatedEvent(val chatMessage: IChatMessage)
