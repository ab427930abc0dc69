/*
 * Drives StoreConfig's host choice through Robolectric's ConnectivityManager shadow. Each test
 * starts a StoreBackend on the default data and binds StoreConfig, then sets the active network's
 * address with address(). The tests check that a site-local address selects the LAN host over http
 * and any other the public host over https, that a failed https fetch of the public host is not
 * retried over http, and that a network change reaches StoreConfig only after a delay.
 */
package software.allania.tusu.store.data

import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import software.allania.tusu.store.DEFAULT_DATA
import software.allania.tusu.store.waitUntil
import storebackend.StoreBackend

@RunWith(RobolectricTestRunner::class)
class StoreConfigTest {

    /**
     * A var so a test can stop this backend and start another with different arguments; stop()
     * then stops whichever is current.
     */
    private var backend = StoreBackend(DEFAULT_DATA)
    private val app = RuntimeEnvironment.getApplication()
    private val cm = app.getSystemService(ConnectivityManager::class.java)!!

    private val publicUrl = "https://${StoreConfig.PUBLIC_HOST}${StoreConfig.BASE_PATH}"
    private val lanUrl = "http://${StoreConfig.LAN_HOST}${StoreConfig.BASE_PATH}"

    @Before
    fun start() {
        backend.start()
        StoreConfig.bind(app)
    }

    @After
    fun stop() {
        backend.stop()
    }

    /** Gives the active network this one address. */
    private fun address(address: String) {
        // The link properties are replaced whole, so the earlier address is gone and
        // LocalIpDetector sees only this one.
        val link = LinkProperties().apply { addLinkAddress(LinkAddress(address)) }
        shadowOf(cm).setLinkProperties(cm.activeNetwork, link)
    }

    @Test
    fun aPrivateAddressPicksTheLanHostOverHttpElseThePublicOneOverHttps() {
        assertEquals(publicUrl, StoreConfig.refreshFromNetwork())
        assertTrue(StoreConfig.usingHttps)
        assertTrue(CatalogRepository.refresh().isSuccess)

        // The stand-in's certificate is for the public host alone, as the LAN host's is.
        address("192.168.1.20/24")
        assertEquals(lanUrl, StoreConfig.ensureResolved())
        assertFalse(StoreConfig.usingHttps)
        assertTrue(StoreConfig.onLanSubnet)
        assertEquals(listOf("192.168.1.20"), LocalIpDetector.localIpv4Addresses(app))
        // The catalog and its downloads come from the host chosen.
        assertTrue(CatalogRepository.refresh().isSuccess)
        // parse builds the download URL from the catalog's file name through StoreConfig, so it
        // carries the base URL selected when this refresh ran.
        assertEquals("$lanUrl/download/gunluk-1.4.0.apk", CatalogRepository.findById("gunluk")!!.downloadUrl)

        address("203.0.113.5/24")
        assertEquals(publicUrl, StoreConfig.ensureResolved())
        assertEquals(StoreConfig.PUBLIC_HOST, StoreConfig.selectedHost)
    }

    @Test
    fun thePublicHostIsNotFetchedOverHttpWhenItsHttpsFails() {
        backend.stop()
        // The backend is restarted with false as its second argument; refresh must then fail while
        // baseUrl stays the https public URL, so no http attempt replaced it.
        backend = StoreBackend(DEFAULT_DATA, false).also { it.start() }
        assertTrue(CatalogRepository.refresh().isFailure)
        assertEquals(publicUrl, StoreConfig.baseUrl)
        assertTrue(CatalogRepository.snapshot().isEmpty())
    }

    @Test
    fun aNetworkChangeReevaluatesTheBaseUrlAfterTheDebounce() {
        assertEquals(publicUrl, StoreConfig.refreshFromNetwork())
        val changed = mutableListOf<String>()
        NetworkChangeMonitor.start(app) { changed += it }
        // The monitor registered exactly one callback; the test calls it directly, as the system
        // would on a network change.
        val callback = shadowOf(cm).networkCallbacks.single()

        address("10.0.0.7/8")
        callback.onLinkPropertiesChanged(cm.activeNetwork!!, cm.getLinkProperties(cm.activeNetwork)!!)
        callback.onAvailable(cm.activeNetwork!!)
        // After 399 ms of main-looper time and 300 ms of real time, baseUrl must still be the
        // public URL, as the next line checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399))
        Thread.sleep(300)
        assertEquals(publicUrl, StoreConfig.baseUrl)

        // waitUntil keeps the looper and the clock moving until the monitor reports; it reports
        // once, with the LAN URL, and StoreConfig holds the same.
        waitUntil { changed.isNotEmpty() }
        assertEquals(listOf(lanUrl), changed)
        assertEquals(lanUrl, StoreConfig.baseUrl)
    }
}
