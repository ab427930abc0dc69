package software.allania.tusu.store.data

import android.content.Context
import android.util.Log

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

import javax.net.ssl.SSLException

/**
 * Store backend config with automatic LAN detection.
 *
 * On the LAN subnet the LAN host is used, otherwise the public host.
 * Strategy: HTTPS; only the LAN host, whose certificate is for the public
 * hostname, falls back to HTTP when its HTTPS probe fails.
 */
object StoreConfig {
    private const val TAG = "StoreConfig"

    const val PUBLIC_HOST = "store.example"
    const val LAN_HOST = "lan.store.example"
    const val BASE_PATH = "/console"
    const val DEFAULT_BASE_URL = "https://$PUBLIC_HOST$BASE_PATH"

    @Volatile
    var baseUrl: String = DEFAULT_BASE_URL
        private set

    /** False only when the LAN host's HTTPS probe failed and plain HTTP is used. */
    @Volatile
    var usingHttps: Boolean = true
        private set

    @Volatile
    var onLanSubnet: Boolean = false
        private set

    @Volatile
    var selectedHost: String = PUBLIC_HOST
        private set

    @Volatile
    private var appContext: Context? = null

    private val resolving = AtomicBoolean(false)

    fun bind(context: Context) {
        appContext = context.applicationContext
    }

    fun catalogUrl(): String = "${baseUrl.trimEnd(*charArrayOf())}/api/store/apps"

    fun downloadUrl(fileName: String): String =
        "${baseUrl.trimEnd(*charArrayOf())}/download/${fileName.trimStart(*charArrayOf())}"

    /**
     * Re-evaluate host after network changes. Call off main thread
     * (blocks on network probes with short timeouts).
     */
    fun refreshFromNetwork(): String {
        val ctx = appContext ?: run {
            Log.w(TAG, "refreshFromNetwork without bind(); keeping $baseUrl")
            return baseUrl
        }
        if (!resolving.compareAndSet(false, true)) return baseUrl
        try {
            val lan = LocalIpDetector.isOnLanSubnet(ctx)
            val primaryHost = if (lan) LAN_HOST else PUBLIC_HOST
            val https = "https://$primaryHost$BASE_PATH"
            val http = "http://$primaryHost$BASE_PATH"

            val chosen = when {
                !lan || probeReachable(https) -> {
                    usingHttps = true
                    https
                }
                else -> {
                    Log.i(
                        TAG,
                        "HTTPS unreachable for $primaryHost; falling back to HTTP" +
                            " (expected: LAN cert is for public hostname)"
                    )
                    usingHttps = false
                    http
                }
            }
            onLanSubnet = lan
            selectedHost = primaryHost
            baseUrl = chosen.trimEnd(*charArrayOf())
            Log.i(
                TAG,
                "baseUrl=" + baseUrl + "" + lan + "" + LocalIpDetector.localIpv4Addresses(ctx),
            )
            return baseUrl
        } finally {
            resolving.set(false)
        }
    }

    /** Refreshes if still on the default URL or the LAN state has changed. */
    fun ensureResolved(): String {
        val ctx = appContext
        if (ctx != null && (baseUrl == DEFAULT_BASE_URL || needsReevaluate())) {
            return refreshFromNetwork()
        }
        return baseUrl
    }

    private fun needsReevaluate(): Boolean {
        val ctx = appContext ?: return false
        val lanNow = LocalIpDetector.isOnLanSubnet(ctx)
        return lanNow != onLanSubnet
    }

    private fun probeReachable(base: String): Boolean {
        var conn: HttpURLConnection? = null
        return try {
            val url = URL("${base.trimEnd(*charArrayOf())}/api/store/apps")
            conn = (url.openConnection() as HttpURLConnection).apply {
                connectTimeout = 4000
                readTimeout = 4000
                instanceFollowRedirects = false
                requestMethod = "GET"
                setRequestProperty("Accept", "application/json")
            }
            conn.responseCode in 200..399
        } catch (e: SSLException) {
            Log.i(TAG, "TLS probe failed for $base: ${e.message}")
            false
        } catch (e: Exception) {
            Log.i(TAG, "Probe failed for $base: ${e.javaClass.simpleName} ${e.message}")
            false
        } finally {
            conn?.disconnect()
        }
    }
}
