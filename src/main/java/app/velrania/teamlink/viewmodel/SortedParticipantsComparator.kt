/*
 * Ascending comparator on participant id. Participants with equal ids compare as equal.
 */
package app.velrania.teamlink.viewmodel

import app.velrania.teamlink.middleware.model.Participant

class SortedParticipantsComparator : Comparator<Participant> {

    override fun compare(o: Participant, o1: Participant): Int = compareValues(o.id, o1.id)

}
