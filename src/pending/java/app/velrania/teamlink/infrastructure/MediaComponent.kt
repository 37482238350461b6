/*
 * Creates a local media track whose capture size depends on subscription plan. When a plan passes
 * isEnterPrisePlusPlan, the constraints are set to 1280 by 720. Otherwise the builder is used
 * untouched. One overload weighs both the meeting creator's plan and the user's own plan, and the
 * other weighs only the user's own plan. Each requests one media type and returns the first track,
 * or null when none is produced.
 */
package app.velrania.teamlink.infrastructure

import android.content.Context

import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent
import app.velrania.teamlink.sdk.CbMeet
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbMediaConstraints
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.util.PlanUtils

class MediaComponent(context: Context) : AbstractMediaComponent(context) {
    override fun createTrackWithPlanCode(
        creatorPlanCode: String?,
        myPlanCode: String?,
        mediaType: MediaType,
    ): CbLocalTrack? {
        val constraints = CbMediaConstraints.Builder()
        // Either plan qualifying is enough, so a qualifying creator raises the size for every
        // participant.
        if (PlanUtils.isEnterPrisePlusPlan(myPlanCode) ||
            PlanUtils.isEnterPrisePlusPlan(creatorPlanCode)
        ) {
            with(constraints) {
                setHeight(720)
                setWidth(1280)
            }
        }
        // Only one media type is requested, so at most one track is expected and firstOrNull turns
        // an empty result into null.
        return CbMeet.getUserMedia(
            mediaTypeSet = setOf(mediaType),
            constraints = constraints.build()
        ).firstOrNull()
    }

    override fun createTrackWithPlanCode(
        myPlanCode: String?,
        mediaType: MediaType,
    ): CbLocalTrack? {
        val constraints = CbMediaConstraints.Builder()
        if (PlanUtils.isEnterPrisePlusPlan(myPlanCode)) {
            with(constraints) {
                setHeight(720)
                setWidth(1280)
            }
        }
        return CbMeet.getUserMedia(
            mediaTypeSet = setOf(mediaType),
            constraints = constraints.build()
        ).firstOrNull()
    }
}
