/*
 * Carries the member ids, group name and optional client data for creating a group.
 */
package app.velrania.teamlink.middleware.api.request

import app.velrania.teamlink.middleware.model.GroupClientData

class CreateGroupRequest (
    val participants: List<String>,
    val groupName: String,
    val clientData: GroupClientData?,
        )
