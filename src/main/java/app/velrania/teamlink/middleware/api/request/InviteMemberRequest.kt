/*
 * Carries the participant ids to invite, serialized under the participants key.
 */
package app.velrania.teamlink.middleware.api.request

class InviteMemberRequest(val participants: List<String>)
