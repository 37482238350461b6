/*
 * Stand-in for net.sourceforge.jsdp (not served by any registry): a small SDP parser and writer
 * with only the members that TeamLink calls. SDPException: a line that is not SDP.
 */
package net.sourceforge.jsdp;

public class SDPException extends Exception {
    public SDPException(String message) {
        super(message);
    }
}
