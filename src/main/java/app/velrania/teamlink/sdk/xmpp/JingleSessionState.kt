/*
 * Four lifecycle states a Jingle session can be in.
 */
package app.velrania.teamlink.sdk.xmpp

enum class JingleSessionState { NONE, PENDING, ACTIVE, ENDED }
