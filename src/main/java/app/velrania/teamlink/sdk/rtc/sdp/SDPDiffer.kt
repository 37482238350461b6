/*
 * Each read of newMedia parses both descriptions afresh through SDPUtils and pairs media sections
 * by media type alone, so the result matches the descriptions as they are at that moment. Sources
 * are matched by SSRC and groups by a key of semantics and SSRC list, and only what otherSdp adds
 * is kept, one content for each media section that has anything new.
 */
package app.velrania.teamlink.sdk.rtc.sdp

import app.velrania.teamlink.sdk.xmpp.extensions.jingle.ContentPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.RtpDescriptionPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.SourceGroupPacketExtension
import net.sourceforge.jsdp.SessionDescription

/**
 * Compares two session descriptions by their sources. [newMedia] lists, per media type, the
 * sources and source groups that [otherSdp] has and [mySdp] lacks, as Jingle contents ready for
 * source-add (or, with the arguments swapped, source-remove).
 */
internal class SDPDiffer(private val mySdp: SessionDescription, private val otherSdp: SessionDescription) {

    /**
     * Rebuilt on every access, giving a new list each time, which is empty when otherSdp adds
     * nothing.
     */
    val newMedia: List<ContentPacketExtension>
        get() {
            val contents = ArrayList<ContentPacketExtension>()
            for (otherMedia in otherSdp.mediaDescriptions) {
                val mediaType = otherMedia.media.mediaType
                // Only the first section of this type in mySdp is compared; when there is none,
                // every source and group of otherMedia counts as new.
                val myMedia = mySdp.mediaDescriptions.firstOrNull { it.media.mediaType == mediaType }
                val mySsrcs = myMedia?.let { SDPUtils.parseSources(it).map { source -> source.ssrc }.toSet() } ?: emptySet()
                val myGroups = myMedia?.let { SDPUtils.parseSSRCGroups(it).map { group -> groupKey(group) }.toSet() } ?: emptySet()
                // Sources match by SSRC alone, so a source whose SSRC is known but whose
                // attributes changed is not reported.
                val sources = SDPUtils.parseSources(otherMedia).filter { it.ssrc !in mySsrcs }
                val groups = SDPUtils.parseSSRCGroups(otherMedia).filter { groupKey(it) !in myGroups }
                if (sources.isEmpty() && groups.isEmpty()) continue

                val description = RtpDescriptionPacketExtension()
                description.media = mediaType
                sources.forEach { description.addChildExtension(it) }
                groups.forEach { description.addChildExtension(it) }
                val content = ContentPacketExtension()
                content.name = mediaType
                content.addChildExtension(description)
                contents.add(content)
            }
            return contents
        }

    /**
     * For semantics FID with SSRCs 1111 then 2222 the key is "FID 1111 2222"; listing 2222 first
     * gives another key, so the same SSRCs in another order count as a new group.
     */
    private fun groupKey(group: SourceGroupPacketExtension): String =
        group.semantics + " " + group.sources.joinToString(" ") { it.ssrc.toString() }
}
