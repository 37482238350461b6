/*
 * Body holding the new group name as its only field, groupName.
 */
package app.velrania.teamlink.middleware.api.request

class RenameGroupRequest(val groupName: String)
