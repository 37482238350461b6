/*
 * Names the Jingle error conditions; toString gives each condition's wire name, so TIE_BREAK gives
 * "tie-break".
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle;

/**
 * Jingle specific error conditions (urn:xmpp:jingle:errors:1).
 */
public enum JingleError {
    OUT_OF_ORDER("out-of-order"),
    TIE_BREAK("tie-break"),
    UNKNOWN_SESSION("unknown-session"),
    UNSUPPORTED_INFO("unsupported-info");

    private final String errorName;

    JingleError(String errorName) {
        this.errorName = errorName;
    }

    @Override
    public String toString() {
        return errorName;
    }
}
