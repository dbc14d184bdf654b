/*
 * Reports whether the active network runs over Wi-Fi. On API 23 and later it reads the network's
 * transport capabilities, and below that the active NetworkInfo type. No connectivity manager, no
 * active network, cellular or any other transport all yield false.
 */
package app.shortcuts.utility.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkCheckUtil (
    val context: Context
) {

    fun isWIFIConnected(): Boolean {
        val connMgr: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Build.VERSION_CODES.M is API 23, where ConnectivityManager.getActiveNetwork was added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var result = false
            connMgr?.let {
                val activeNetwork = it.activeNetwork
                val networkCapabilities = connMgr.getNetworkCapabilities(activeNetwork)
                result = networkCapabilities?.let { capabilities ->
                    when {
                        // The first match wins, so a network that reports both Wi-Fi and cellular
                        // transports counts as Wi-Fi.
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> false
                        else -> false
                    }
                } ?: false
            }
            return result
        } else {
            var result = false
            connMgr?.let { conn ->
                conn.activeNetworkInfo?.let {
                    // On older APIs only TYPE_WIFI yields true.
                    result = when(it.type) {
                        ConnectivityManager.TYPE_WIFI -> true
                        ConnectivityManager.TYPE_MOBILE -> false
                        else -> false
                    }
                }
            }
            return result
        }
    }
}
