package app.velrania.teamlink.middleware.model

import java.io.Serializable

/**
 * A time zone as the schedule screens show it; gmt is the offset in minutes. Serializable, so the
 * picker can hand it back through a SavedStateHandle.
 */
class MyTimeZone(val id: String, val displayName: String, val gmt: Int) : Serializable
