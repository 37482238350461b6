/*
 * Decides whether to ask for a review after a conference, combining a switch in
 * ConferenceSharedPrefs with ConfStatus state. Each later check except audioOrViewOpened can be
 * turned off by its own close flag. An active check that fails returns false.
 */
package app.velrania.teamlink.util

import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs

object ReviewUtils {
    /**
     * In seconds: 40 minutes is 2400.
     */
    private const val REQUIRE_DURATION = 40 * 60

    /**
     * In seconds: 100 days is 8,640,000.
     */
    private const val REQUIRE_OVERDAYS = 100 * 24 * 3600

    fun checkNeedReview(conferenceSharedPrefs: ConferenceSharedPrefs): Boolean {
        if (!conferenceSharedPrefs.getReviewEnable()) {
            return false
        }
        if (!conferenceSharedPrefs.getReviewCloseDuration()) {
            // A 39-minute conference gives 2340 seconds, under 2400, so no review.
            val duration = (System.currentTimeMillis() - ConfStatus.conferenceStartTime) / 1000
            if (duration < REQUIRE_DURATION) {
                return false
            }
        }

        if (!ConfStatus.audioOrViewOpened) {
            return false
        }

        if (!conferenceSharedPrefs.getReviewCloseVersion()) {
            if (conferenceSharedPrefs.lastReviewVersion == 1122) {
                return false
            }
        }
        if (!conferenceSharedPrefs.getReviewCloseLastTime()) {
            // A lastReviewTime of 0 gives a huge period, which passes this check.
            val period = (System.currentTimeMillis() - conferenceSharedPrefs.lastReviewTime) / 1000

            if (period < REQUIRE_OVERDAYS) return false
        }
        return true
    }
}
