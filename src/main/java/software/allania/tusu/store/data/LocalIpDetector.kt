package software.allania.tusu.store.data

import android.content.Context
import android.net.ConnectivityManager

import java.net.Inet4Address

/** The device's IPv4 addresses on its active network, for [StoreConfig]'s LAN detection. */
object LocalIpDetector {

    private fun ipv4(context: Context): List<Inet4Address> {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return emptyList()
        val network = cm.activeNetwork ?: return emptyList()
        val link = cm.getLinkProperties(network) ?: return emptyList()
        return link.linkAddresses.map { it.address }.filterIsInstance<Inet4Address>()
    }

    fun localIpv4Addresses(context: Context): List<String> = ipv4(context).map { it.hostAddress.orEmpty() }

    /** True when an address of the active network is in a private (site-local) range. */
    fun isOnLanSubnet(context: Context): Boolean = ipv4(context).any { it.isSiteLocalAddress }
}
