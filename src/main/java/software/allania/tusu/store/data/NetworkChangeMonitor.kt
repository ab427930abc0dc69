/*
 * Registers one connectivity callback for internet-capable networks and collapses each burst of
 * network events into a single delayed StoreConfig.refreshFromNetwork call on a background thread.
 * scheduleRefresh cancels any pending refresh and posts a new one 400 ms later on the main looper.
 * The refresh runs on a single worker thread, and only a changed baseUrl is reported, back on the
 * main thread. StoreConfig.bind must run first; otherwise every refresh keeps the current URL and
 * nothing is reported.
 */
package software.allania.tusu.store.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.os.HandlerCompat

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches network changes and re-evaluates [StoreConfig.baseUrl].
 */
object NetworkChangeMonitor {
    private const val TAG = "NetworkChangeMonitor"

    /**
     * Set by the first start call; it is reset to false when setup fails, so a later start can
     * retry.
     */
    private val started = AtomicBoolean(false)
    /**
     * A single thread runs refreshes one at a time, keeping blocking network probes off the main
     * thread.
     */
    private val worker = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    /** Marks the pending debounced refresh, so that clearing it leaves the change notifications. */
    private val refreshToken = Any()
    @Volatile private var callback: ConnectivityManager.NetworkCallback? = null

    /**
     * Start listening for connectivity changes. Safe to call multiple times;
     * subsequent calls are no-ops. Refresh runs on a background thread.
     */
    fun start(context: Context, onBaseUrlChanged: ((String) -> Unit)? = null) {
        if (!started.compareAndSet(false, true)) return
        val app = context.applicationContext
        // The safe cast yields null instead of throwing if the service is missing or of another
        // type.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm == null) {
            Log.w(TAG, "ConnectivityManager unavailable")
            started.set(false)
            return
        }

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = scheduleRefresh(onBaseUrlChanged)
            override fun onLost(network: Network) = scheduleRefresh(onBaseUrlChanged)
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities,
            ) = scheduleRefresh(onBaseUrlChanged)
            override fun onLinkPropertiesChanged(
                network: Network,
                linkProperties: LinkProperties,
            ) = scheduleRefresh(onBaseUrlChanged)
        }
        callback = cb
        try {
            cm.registerNetworkCallback(request, cb)
            Log.i(TAG, "Registered network callback")
        } catch (e: Exception) {
            Log.w(TAG, "Failed to register network callback: ${e.message}")
            started.set(false)
        }
    }

    private fun scheduleRefresh(onBaseUrlChanged: ((String) -> Unit)?) {
        // Debounce short flurries of callbacks.
        mainHandler.removeCallbacksAndMessages(refreshToken)
        // Tagging the post with refreshToken lets the next event cancel it. For example, events at
        // 0, 100 and 250 ms produce one refresh at 650 ms.
        HandlerCompat.postDelayed(mainHandler, {
            worker.execute {
                val before = StoreConfig.baseUrl
                val after = StoreConfig.refreshFromNetwork()
                // refreshFromNetwork returns the old URL when not bound or when another refresh is
                // already running, so no notification fires in those cases.
                if (after != before) {
                    Log.i(TAG, "baseUrl changed: " + before + "" + after)
                    if (onBaseUrlChanged != null) {
                        mainHandler.post { onBaseUrlChanged(after) }
                    }
                }
            }
        }, refreshToken, 400)
    }
}
