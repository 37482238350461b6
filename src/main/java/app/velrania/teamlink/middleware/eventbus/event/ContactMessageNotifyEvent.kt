/*
 * Pairs a ContactChatMessage with a senderName that may be null.
 */
package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.ContactChatMessage

class ContactMessageNotifyEvent(val message: ContactChatMessage, val senderName: String?)
