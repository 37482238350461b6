/*
 * Group details attached to a conversation: a changeable name, owner, creation time, and optional
 * client data and permission.
 */
package app.velrania.teamlink.middleware.model

class ConversationProperty (
    val createdAt: Long,
    var groupName: String,
    val owner: String,
    val clientData: GroupClientData? = null,
    val permission: String? = null,
)
