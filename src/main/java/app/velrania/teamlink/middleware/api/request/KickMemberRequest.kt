/*
 * Carries the participant ids to remove, serialized under the participants key.
 */
package app.velrania.teamlink.middleware.api.request

class KickMemberRequest(val participants: List<String>)
