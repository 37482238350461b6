/*
 * Pairs a short URL with a long URL; reading either before it is set throws.
 */
package app.velrania.teamlink.middleware.api.response

class ShortUrl {
    lateinit var shortUrl: String
    lateinit var longUrl: String
}
