/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: RTCStatsCollectorCallback: receives a statistics report.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
