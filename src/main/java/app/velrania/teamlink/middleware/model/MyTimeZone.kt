package app.velrania.teamlink.middleware.model

import java.io.Serializable

/**
 * A time zone as the schedule screens show it; gmt is the offset in minutes. Serializable, so the
 * picker can hand it back through a SavedStateHandle.
 */
class MyTimeZone(val id: String, val displayName: String, val gmt: Int) : Serializable {
    /** The picker's search box finds a zone by its id ("Asia/Tokyo") or by the name it shows, in any case. */
    fun search(q: String): Boolean = id.contains(q, true) || displayName.contains(q, true)
}
