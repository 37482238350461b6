/*
 * Wraps the group calls from one response, read from the callList key.
 */
package app.velrania.teamlink.middleware.api.response

class GetGroupCallListResponse(
    val callList: List<GroupCall>
)
