/*
 * Per-client attendance record: mutable identity fields, plus join, leave and active times
 * defaulting to zero.
 */
package app.velrania.teamlink.middleware.model

data class AttendeeAnalysis(
    var participantId: String? = null,
    var displayName: String? = null,
    var clientId: String,
    var joinTime: Long = 0,
    var leaveTime: Long = 0,
    var activeTime: Long = 0
)
