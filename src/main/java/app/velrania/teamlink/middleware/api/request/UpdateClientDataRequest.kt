/*
 * Wraps a GroupClientData value as the single clientData field.
 */
package app.velrania.teamlink.middleware.api.request

import app.velrania.teamlink.middleware.model.GroupClientData

class UpdateClientDataRequest(val clientData: GroupClientData)
