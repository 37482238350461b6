/*
 * Holds an invitation link's URL, which is null when none is given.
 */
package app.velrania.teamlink.middleware.model

class InvitationLink(val url: String? = null)
