/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: GlRectDrawer: the default frame drawer.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


public class GlRectDrawer implements RendererCommon.GlDrawer {
    @Override
    public void release() {
    }
}
