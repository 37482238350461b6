/*
 * Describes the share layout as two lists of ids, and derives the view mode from which lists are
 * filled.
 */
package app.velrania.teamlink.middleware.model

class ShareViewInfo(
    var isSharing: Boolean = false,
    var mode: String = "",
    var largeIds: MutableList<String> = mutableListOf(),
    var smallIds: MutableList<String> = mutableListOf(),
    var fromId: String = ""
) {

    fun isAutoView(): Boolean {
        return smallIds.isNotEmpty() && largeIds.isNotEmpty()
    }

    /**
     * True when exactly one list has entries. If both lists are empty, this and isAutoView both
     * return false.
     */
    fun isGridView(): Boolean {
        return (smallIds.isNotEmpty() && largeIds.isEmpty()) || (smallIds.isEmpty() && largeIds.isNotEmpty())
    }
}
