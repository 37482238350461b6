package app.velrania.teamlink.middleware.model

open class GroupMessageActionContent(
    val type: String,
    /**
     * if user, [names] holds the participants' display names
     * if event, [names] would like [녹화]
     */
    val names: List<String>,
    val targetProfileIds: List<String>,
    /**
     * if user, [fromName] is the sender's display name
     */
    val fromName: String
) {
    /**
     * An index past the end yields an empty string instead of throwing; a negative index still
     * throws.
     */
    fun getParticipantName(index: Int) =
        if (index >= names.size)
            ""
        else
            names[index]
}
