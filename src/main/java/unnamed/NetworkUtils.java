/*
 * Reports whether any network known to the ConnectivityManager is both connected and of Wi-Fi
 * type.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isWifiConnected(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null && networkInfos.length > 0) {
                NetworkInfo[] infos = networkInfos;
                int len = networkInfos.length;
                for (int i = 0; i < len; ++i) {
                    NetworkInfo inets = infos[i];
                    // Type 1 is ConnectivityManager.TYPE_WIFI. The first connected Wi-Fi entry
                    // ends the scan, and an empty or null list leaves the result false.
                    if (inets.isConnected() && inets.getType() == 1) {
                        connected = true;
                        break;
                    }
                }
            }
            return connected;
        }
    }
}
