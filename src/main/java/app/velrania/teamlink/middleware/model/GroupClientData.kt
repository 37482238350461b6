/*
 * Holds one avatar background colour string for a group client.
 */
package app.velrania.teamlink.middleware.model

class GroupClientData(
    val avatarBgColor: String
)
