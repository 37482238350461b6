/*
 * Overrides the plan-based track factories to ask for 1280x720 video when a plan qualifies, and
 * falls back to default constraints otherwise. Both overloads then request a single media type
 * through CbMeet.getUserMedia and return the first track or null.
 */
package app.velrania.teamlink.middleware.infrastructure

import android.content.Context

import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.sdk.CbMeet
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbMediaConstraints
import app.velrania.teamlink.sdk.type.MediaType

class MediaComponent(context: Context) : AbstractMediaComponent(context) {
    override fun createTrackWithPlanCode(
        creatorPlanCode: String?,
        myPlanCode: String?,
        mediaType: MediaType
    ): CbLocalTrack? {
        // The builder is used as is unless a plan check below sets a size.
        val builder = CbMediaConstraints.Builder()

        // Business plans or higher get 720p video
        if (PlanUtils.isBusinessPlanOrPlus(myPlanCode) || PlanUtils.isBusinessPlanOrPlus(creatorPlanCode)
        ) {
            // Either plan is enough: for example, a caller on a lower plan in a call whose creator
            // is on a business plan still asks for 1280x720.
            builder.setHeight(720)
            builder.setWidth(1280)
        }
        val mediaConstraints = builder.build()

        return CbMeet.getUserMedia(setOf(mediaType), mediaConstraints).firstOrNull()
    }

    override fun createTrackWithPlanCode(
        myPlanCode: String?,
        mediaType: MediaType
    ): CbLocalTrack? {
        // This overload has no creator plan, so only the caller's own plan decides.
        val builder = CbMediaConstraints.Builder()

        // The check here is for an enterprise-plus plan, which differs from the business-or-higher
        // check in the other overload.
        if (PlanUtils.isEnterPrisePlusPlan(myPlanCode)) {
            builder.setHeight(720)
            builder.setWidth(1280)
        }

        val mediaConstraints = builder.build()

        return CbMeet.getUserMedia(setOf(mediaType), mediaConstraints).firstOrNull()
    }
}
