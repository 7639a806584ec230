/*
 * Asks the system connectivity service, at the moment of each call, whether the device has a
 * connected active network. It keeps no state beyond the context.
 */
package editor.common.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    /**
     * Used only to get the connectivity service. No result is cached, so each call asks again.
     */
    public final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    // True when the connectivity service reports an active network that is connected.
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
