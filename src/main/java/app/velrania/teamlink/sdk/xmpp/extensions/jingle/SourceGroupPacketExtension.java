/*
 * Models an ssrc-group element in the namespace of SourcePacketExtension, with a semantics
 * attribute and source children. For a FID group of SSRCs 111 and 222, semantics is "FID" and
 * addSources adds two source children. getSources reads those children back by filtering on class.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

import java.util.List;

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension;

/**
 * A group of SSRCs with its semantics (SDP a=ssrc-group, e.g. FID or SIM).
 */
public class SourceGroupPacketExtension extends AbstractPacketExtension {
    public static final String ELEMENT_NAME = "ssrc-group";

    public SourceGroupPacketExtension() {
        super(SourcePacketExtension.NAMESPACE, ELEMENT_NAME);
    }

    public String getSemantics() {
        return getAttributeAsString("semantics");
    }

    public void setSemantics(String semantics) {
        setAttribute("semantics", semantics);
    }

    public void addSources(List<SourcePacketExtension> sources) {
        // Adds the sources one at a time in list order; an empty list adds nothing.
        for (SourcePacketExtension source : sources) {
            addChildExtension(source);
        }
    }

    public List<SourcePacketExtension> getSources() {
        return getChildExtensionsOfType(SourcePacketExtension.class);
    }
}
