/*
 * Pairs a mutable Int name with an optional, mutable Int description.
 */
package app.velrania.teamlink.middleware.model

data class Feature(
    var name: Int,
    var desc: Int?
) {
}
