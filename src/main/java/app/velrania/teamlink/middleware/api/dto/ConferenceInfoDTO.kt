package app.velrania.teamlink.middleware.api.dto

/**
 * Payload type of a conference info sync result.
 */
class ConferenceInfoDTO
