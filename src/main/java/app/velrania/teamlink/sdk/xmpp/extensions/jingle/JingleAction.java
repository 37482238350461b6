package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

/**
 * The action attribute of a Jingle IQ. Both the older (addsource) and the XEP (source-add)
 * spellings of source changes are known, because the bridge and peers use either.
 */
public enum JingleAction {
    CONTENT_ACCEPT("content-accept"),
    CONTENT_ADD("content-add"),
    CONTENT_MODIFY("content-modify"),
    CONTENT_REJECT("content-reject"),
    CONTENT_REMOVE("content-remove"),
    DESCRIPTION_INFO("description-info"),
    SECURITY_INFO("security-info"),
    SESSION_ACCEPT("session-accept"),
    SESSION_INFO("session-info"),
    SESSION_INITIATE("session-initiate"),
    SESSION_TERMINATE("session-terminate"),
    TRANSPORT_ACCEPT("transport-accept"),
    TRANSPORT_INFO("transport-info"),
    TRANSPORT_REJECT("transport-reject"),
    TRANSPORT_REPLACE("transport-replace"),
    ADDSOURCE("addsource"),
    REMOVESOURCE("removesource"),
    SOURCEADD("source-add"),
    SOURCEREMOVE("source-remove");

    private final String actionName;

    JingleAction(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public String toString() {
        return actionName;
    }

    /**
     * Returns null for an unknown or missing action.
     */
    public static JingleAction parseString(String actionName) {
        for (JingleAction action : values()) {
            if (action.actionName.equals(actionName)) {
                return action;
            }
        }
        return null;
    }
}
