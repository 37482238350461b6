/*
 * Wraps one MessageResponse, stored as passed without copying.
 */
package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.api.response.MessageResponse

class ContactMessageEvent(val message: MessageResponse)
