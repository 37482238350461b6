/*
 * Plain body holding a username and refer token, with no field-name annotations.
 */
package app.velrania.teamlink.middleware.api.request

class ReferralRelationRequest(val username: String, val referToken: String)
