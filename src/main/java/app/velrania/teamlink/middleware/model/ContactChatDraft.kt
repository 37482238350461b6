package app.velrania.teamlink.middleware.model

/**
 * The conversation is fixed per draft; only the text changes.
 */
class ContactChatDraft(val conversationId: String, var content: String)
