/*
 * Models the short link reply; with no SerializedName, the JSON keys must be code, data and
 * message.
 */
package app.velrania.teamlink.middleware.api.response

class GetShortLinkResponse {
    lateinit var code:String
    lateinit var data: ShortUrl
    lateinit var message:String
}
