/*
 * Hands out local media tracks from CbMeet and checks camera and microphone permissions through
 * the held Context. Both createTrackWithPlanCode overloads return null here; subclasses override
 * them to pick constraints from plan codes. createTrack requests one media type through
 * CbMeet.getUserMedia and keeps the first track it gets back.
 */
package app.velrania.teamlink.middleware.infrastructure

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import app.velrania.teamlink.sdk.CbMeet
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbMediaConstraints
import app.velrania.teamlink.sdk.type.MediaType

abstract class AbstractMediaComponent(private val context: Context) : Component() {

    open fun createTrackWithPlanCode(myPlanCode: String?, mediaType: MediaType): CbLocalTrack? {
        return null
    }

    open fun createTrackWithPlanCode(
        creatorPlanCode: String?,
        myPlanCode: String?,
        mediaType: MediaType
    ): CbLocalTrack? {
        return null
    }

    fun createTrack(mediaType: MediaType): CbLocalTrack? {
        // The constraints come from a builder with nothing set, so the request carries no width or
        // height.
        return createTrack(mediaType, CbMediaConstraints.Builder().build())
    }

    fun createTrack(
        mediaType: MediaType,
        mediaConstraints: CbMediaConstraints
    ): CbLocalTrack? {
        // Only one media type is requested, so at most one track is expected; an empty result
        // gives null.
        return CbMeet.getUserMedia(setOf(mediaType), mediaConstraints).firstOrNull()
    }

    /**
     * This only checks the current grant and never asks for it, so it returns false until
     * RECORD_AUDIO is granted.
     */
    fun audioPermissionGranted() =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Like audioPermissionGranted, but for the CAMERA permission.
     */
    fun videoPermissionGranted() =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
}
