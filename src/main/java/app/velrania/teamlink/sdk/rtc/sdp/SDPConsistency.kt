package app.velrania.teamlink.sdk.rtc.sdp

import app.velrania.teamlink.sdk.CbLog
import net.sourceforge.jsdp.Attribute
import net.sourceforge.jsdp.MediaDescription
import net.sourceforge.jsdp.SDPException
import net.sourceforge.jsdp.SessionDescription

/**
 * Class tries to ensure consistent handing of video SSRCs.
 */
class SDPConsistency {
    /**
     * Stores the primary video SSRC whenever it is intercepted so that it can be reused
     * on "recvonly".
     */
    private var cachedPrimarySSRC: String? = null

    /**
     * Whether we want to insert a "recvonly" video SSRC into the SDP. This is set to
     * true once a primary SSRC has been seen in a sending video m-line and cleared
     * together with the SSRC cache.
     */
    private var injectRecvOnly = false

    /**
     * Dictionary that maps a video SSRC to its corresponding rtx SSRC.
     */
    private var correspondingRtxSSRCs = HashMap<String, String>()

    fun getCachedPrimarySSRC(): String? {
        return cachedPrimarySSRC
    }

    fun setCachedPrimarySSRC(cachedPrimarySSRC: String?) {
        this.cachedPrimarySSRC = cachedPrimarySSRC
    }

    /**
     * Clear stored SSRC cache.
     */
    fun clearVideoSSRCCache() {
        cachedPrimarySSRC = null
        injectRecvOnly = false
    }

    /**
     * Checks if there is an SSRC cached.
     * @return `true` is SSRC cache is not `null`
     */
    fun hasPrimarySSRCCached(): Boolean {
        return cachedPrimarySSRC != null
    }

    /**
     * Checks uses the current SDP to determine if there is a video to which a primary SSRC can
     * be found. If so, checks if we still need to cache it. If  we have the SSRC cached, it
     * replaces it with the one specified in the new local description.
     * If the video m-line is recvonly and we have a primary SSRC cached, it injects it
     * into the SDP.
     *
     * @param sdp the [SessionDescription] that will be modified if a consistent video SSRC can be set.
     */
    @Throws(SDPException::class)
    fun makeVideoPrimarySSRCsConsistent(sdp: SessionDescription) {
        var videoMediaDescription: MediaDescription? = null
        for (mediaDescription in sdp.mediaDescriptions) {
            if (mediaDescription.media.mediaType == "video") {
                videoMediaDescription = mediaDescription
                break
            }
        }

        // No action needed if there's no video.
        if (videoMediaDescription == null) {
            return
        }

        // Is it a recvonly video m-line?
        val isVideoRecvOnly = videoMediaDescription.getAttribute("recvonly") != null

        if (isVideoRecvOnly) {
            if (hasPrimarySSRCCached() && injectRecvOnly) {
                // Insert the cached SSRC to "recvonly" media section.
                val primarySSRC = cachedPrimarySSRC
                val ssrcStr = "$primarySSRC cname:recvonly-$primarySSRC"
                val recvonlyVideoSSRC = Attribute("ssrc", ssrcStr)
                videoMediaDescription.addAttribute(recvonlyVideoSSRC)
            } else {
                CbLog.i(TAG, "no SSRC found for the recvonly video stream!")
            }
        } else {
            val newPrimarySSRC = SDPUtils.getPrimaryVideoSSRC(videoMediaDescription)
            if (newPrimarySSRC == null) {
                CbLog.i(TAG, "couldn't parse new primary SSRC")
                return
            }
            if (hasPrimarySSRCCached()) {
                // Override the new SSRC with the cached one.
                CbLog.i(TAG, "replacing new SSRC $newPrimarySSRC with cached $cachedPrimarySSRC")
                SDPUtils.replacePrimaryVideoSSRC(videoMediaDescription, newPrimarySSRC, cachedPrimarySSRC!!)
            } else {
                // Cache the new SSRC.
                cachedPrimarySSRC = newPrimarySSRC
                CbLog.i(TAG, "caching primary SSRC $cachedPrimarySSRC")
            }
            injectRecvOnly = true
        }
    }

    /**
     * Checks if the current SDP to determine if there is a video ssrcs to which rtx ssrcs
     * can be found. If so, replaces the corresponding rtx SSRCs with a new ssrc.
     *
     * @param sdp the [SessionDescription] that will be modified if a consistent video SSRC can be set.
     */
    @Throws(SDPException::class)
    fun modifyRtxSSRCs(sdp: SessionDescription) {
        var videoMediaDescription: MediaDescription? = null
        for (mediaDescription in sdp.mediaDescriptions) {
            if (mediaDescription.media.mediaType == "video") {
                videoMediaDescription = mediaDescription
                break
            }
        }

        // No action needed if there's no video.
        if (videoMediaDescription == null) {
            return
        }

        // Is it a recvonly video m-line?
        val isVideoRecvOnly = videoMediaDescription.getAttribute("recvonly") != null

        if (isVideoRecvOnly) {
            CbLog.d(TAG, "doing nothing, video m line is recvonly")
            return
        }

        val ssrcAttrs = videoMediaDescription.removeAttributes("ssrc")
        val ssrcAttrList = ssrcAttrs.toMutableList()
        if (ssrcAttrList.isEmpty()) {
            CbLog.d(TAG, "doing nothing, no video SSRCs present")
            return
        }
        var videoSsrcs = HashSet(ssrcAttrList.map { it.value.split(' ')[0] })
        val ssrcGroupAttrs = videoMediaDescription.removeAttributes("ssrc-group")
        val ssrcGroupAttrList = (ssrcGroupAttrs.filter { it.value.startsWith("FID") || it.value.startsWith("fid") }).toMutableList()
        // Groups other than FID (such as SIM) are kept as they are.
        ssrcGroupAttrs.filter { it !in ssrcGroupAttrList }.forEach { videoMediaDescription.addAttribute(it) }
        val rtxSsrcs = (ssrcGroupAttrList.map { it.value.split(' ')[2] }).toMutableList()
        for (rtxSsrc in rtxSsrcs) {
            videoSsrcs.remove(rtxSsrc)
        }

        val newSsrcAttrs = ArrayList<Attribute>()
        val newSsrcGroupAttrs = ArrayList<Attribute>()

        for (videoSsrc in videoSsrcs) {
            val filteredSsrcAttrs = ssrcAttrs.filter { it.value.startsWith(videoSsrc) }

            val filteredSsrcGroupAttr = ssrcGroupAttrList.firstOrNull { it.value.contains(videoSsrc) }
            var rtxSsrc: String? = null
            if (filteredSsrcGroupAttr != null) {
                rtxSsrc = filteredSsrcGroupAttr.value.split(' ')[2]
                ssrcAttrList.removeAll { it.value.startsWith(rtxSsrc) }
                ssrcGroupAttrList.remove(filteredSsrcGroupAttr)
            }

            var generatedRtxSsrc = correspondingRtxSSRCs[videoSsrc]
            if (generatedRtxSsrc == null) {
                generatedRtxSsrc = SDPUtils.generateSSRC()
                correspondingRtxSSRCs[videoSsrc] = generatedRtxSsrc
            }

            var msid: String? = null
            var cname: String? = null
            for (filteredSsrcAttr in filteredSsrcAttrs) {
                val actualAttribute = filteredSsrcAttr.value.substring(videoSsrc.length + 1)
                if (actualAttribute.startsWith("msid")) {
                    msid = actualAttribute.substring(5) //substring after "msid:"
                } else if (actualAttribute.startsWith("cname")) {
                    cname = actualAttribute.substring(6) //substring after "cname:"
                }
            }

            if (msid != null) {
                newSsrcAttrs.add(Attribute("ssrc", "$generatedRtxSsrc msid:$msid"))
            }
            if (cname != null) {
                newSsrcAttrs.add(Attribute("ssrc", "$generatedRtxSsrc cname:$cname"))
            }

            newSsrcGroupAttrs.add(Attribute("ssrc-group", "FID $videoSsrc $generatedRtxSsrc"))
        }

        for (ssrcAttr in ssrcAttrList) {
            videoMediaDescription.addAttribute(ssrcAttr)
        }
        for (ssrcGroup in ssrcGroupAttrList) {
            videoMediaDescription.addAttribute(ssrcGroup)
        }
        for (ssrc in newSsrcAttrs) {
            videoMediaDescription.addAttribute(ssrc)
        }
        for (ssrcGroup in newSsrcGroupAttrs) {
            videoMediaDescription.addAttribute(ssrcGroup)
        }
    }

    companion object {
        private val TAG = SDPConsistency::class.java.simpleName
    }
}
