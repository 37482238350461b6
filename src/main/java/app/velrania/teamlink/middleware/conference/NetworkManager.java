package app.velrania.teamlink.middleware.conference;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. Written in Java so that Kotlin callers may read
 * it both as {@code isConnected()} and as the property {@code isConnected}.
 */
public class NetworkManager {

    private final ConnectivityManager connectivityManager;

    public NetworkManager(Context context) {
        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
