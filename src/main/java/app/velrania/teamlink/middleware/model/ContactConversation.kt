package app.velrania.teamlink.middleware.model

class ContactConversation (
    val id: String,
    val type: String,
    val participantIds: String,
    val property: ConversationProperty? = null
) {

    /**
     * The split is on ", " exactly. For example, "a,b" stays one id, and an empty string gives one
     * empty id.
     */
    fun toParticipantIds() : List<String> {
        return participantIds.split(", ")
    }
}
