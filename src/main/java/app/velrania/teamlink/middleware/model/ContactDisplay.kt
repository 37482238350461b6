package app.velrania.teamlink.middleware.model

data class ContactDisplay(
    var contact: Contact? = null,
    var conversation: ContactConversation? = null,
) {
    // A display entry backed by a conversation is a group
    val isGroup : Boolean
        get() {
            // Only the conversation decides this. An entry that also has a contact still counts as
            // a group.
            return conversation != null
        }
}
