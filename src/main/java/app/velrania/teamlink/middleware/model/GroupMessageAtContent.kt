/*
 * Pairs a message's content text with its list of at entries.
 */
package app.velrania.teamlink.middleware.model

open class GroupMessageAtContent(
    val at: List<String>,
    val content: String
)
