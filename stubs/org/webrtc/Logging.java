/*
 * Stand-in for org.webrtc (a native media engine; no served build runs on a JVM). It lets the
 * TeamLink code run: Logging: the engine's log, written to android.util.Log.
 * Only the members that the project calls; no media is captured, encoded, sent or drawn.
 */
package org.webrtc;


import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
