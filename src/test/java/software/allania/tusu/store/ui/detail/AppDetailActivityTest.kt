/*
 * Exercises AppDetailActivity's install flow against a StoreBackend and Robolectric's
 * PackageInstaller. The catalog is refreshed first; a tap on Install then downloads the APK into
 * the cache directory and commits a session, and the tests deliver install statuses through that
 * session's status receiver. installUntilCommitted and then report are the steps each status test
 * takes, in that order. Other tests cover a file missing on the server, cancelling mid-download,
 * an app with no download URL, installs from unknown sources denied, and an unknown id or the up
 * arrow closing the screen.
 */
package software.allania.tusu.store.ui.detail

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import software.allania.tusu.store.DEFAULT_DATA
import software.allania.tusu.store.R
import software.allania.tusu.store.data.CatalogRepository
import software.allania.tusu.store.data.StoreConfig
import software.allania.tusu.store.dataFolder
import software.allania.tusu.store.waitUntil
import storebackend.StoreBackend

@RunWith(RobolectricTestRunner::class)
class AppDetailActivityTest {

    /**
     * Null until open starts one, so stopBackend also works for a test that builds the activity
     * without open.
     */
    private var backend: StoreBackend? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    /**
     * The detail screen of [appId], with the catalog loaded from [data] as the app loads it. Its
     * PackageInstaller is made here, on the main thread, before the download thread can make its own.
     */
    private fun open(appId: String, data: Path = DEFAULT_DATA, canInstall: Boolean = true): AppDetailActivity {
        // Each open starts its own backend on data and refreshes the catalog before building the
        // activity, which looks the app up by its id in the repository.
        backend = StoreBackend(data).also { it.start() }
        val app = RuntimeEnvironment.getApplication()
        // Sets whether the package manager says this app may request package installs; false leads
        // to the unknown-sources path.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(canInstall)
        StoreConfig.bind(app)
        assertTrue(CatalogRepository.refresh().isSuccess)
        return Robolectric.buildActivity(AppDetailActivity::class.java, AppDetailActivity.intent(app, appId))
            .setup().get().also { it.packageManager.packageInstaller }
    }

    private fun AppDetailActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * The sessions Robolectric's PackageInstaller holds; an empty list means no session was
     * created.
     */
    private fun AppDetailActivity.sessions() = packageManager.packageInstaller.allSessions

    /** Where the committed session [id] reports its status; null before the commit. */
    private fun AppDetailActivity.statusReceiver(id: Int): IntentSender? =
        ReflectionHelpers.getField(Shadow.extract(packageManager.packageInstaller.openSession(id)), "statusReceiver")

    /**
     * Taps Install and waits until the downloaded APK's session is committed. Robolectric's
     * PackageInstaller answers every commit at once with a status intent that holds no status;
     * the tests then report a status as the system does.
     */
    private fun AppDetailActivity.installUntilCommitted(): Int {
        // The click changes the screen at once: the progress bar is shown, the progress text reads
        // 0 and the button shows "İptal" before any byte has arrived.
        findViewById<View>(R.id.btnInstall)!!.performClick()
        assertEquals(View.VISIBLE, findViewById<View>(R.id.progressBar)!!.visibility)
        assertEquals("İndiriliyor… %0", text(R.id.textProgress))
        assertEquals("İptal", text(R.id.btnInstall))
        // Waits for the session and for its status receiver; a session seen before its commit has
        // a null receiver, so waiting for the session alone would report too early.
        waitUntil { sessions().isNotEmpty() && statusReceiver(sessions().single().sessionId) != null }
        // Runs whatever the download thread posted to the main thread before the caller reports a
        // status.
        shadowOf(Looper.getMainLooper()).idle()
        return sessions().single().sessionId
    }

    /**
     * Puts EXTRA_STATUS into extras and fires the committed session's IntentSender, as the system
     * does when an install ends; idling the looper delivers the broadcast.
     */
    private fun AppDetailActivity.report(sessionId: Int, status: Int, extras: Intent = Intent()) {
        statusReceiver(sessionId)!!.sendIntent(this, 0, extras.putExtra(PackageInstaller.EXTRA_STATUS, status), null, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun installDownloadsCommitsASessionAndSuccessOpensTheApp() {
        val activity = open("gunluk")
        val sessionId = activity.installUntilCommitted()
        // The cached file must equal the served bytes exactly, so the whole body was written.
        val served = Files.readAllBytes(DEFAULT_DATA.resolve("files/gunluk-1.4.0.apk"))
        assertArrayEquals(served, File(activity.cacheDir, "apk-gunluk.apk").readBytes())
        val pkg = "software.allania.tusu.gunluk"
        // The session carries the catalog's packageName for the app.
        assertEquals(pkg, activity.sessions().single().appPackageName)

        // Success turns the button into the open action and shows the install-complete text.
        activity.report(sessionId, PackageInstaller.STATUS_SUCCESS)
        assertEquals("Aç", activity.text(R.id.btnInstall))
        assertEquals(activity.getString(R.string.install_complete), activity.text(R.id.textProgress))

        // A launcher activity is registered for the package so the next tap has something to
        // resolve; the started intent must target it.
        val launcher = ComponentName(pkg, "$pkg.Main")
        shadowOf(activity.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(activity.packageManager).addIntentFilterForActivity(
            launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        activity.findViewById<View>(R.id.btnInstall)!!.performClick()
        assertEquals(launcher, shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun theOtherStatusesConfirmFailOrAbort() {
        val activity = open("hesapmak")
        val sessionId = activity.installUntilCommitted()

        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // A pending-user-action status carries the confirmation intent in EXTRA_INTENT; it is
        // found among the application's started activities, not the activity's.
        activity.report(sessionId, PackageInstaller.STATUS_PENDING_USER_ACTION, Intent().putExtra(Intent.EXTRA_INTENT, confirm))
        assertEquals(confirm.action, shadowOf(activity.application).nextStartedActivity.action)

        // A failure shows its status message after the failure prefix and resets the button so the
        // install can be tried again.
        activity.report(sessionId, PackageInstaller.STATUS_FAILURE_INVALID, Intent().putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_FAILED_INVALID_APK"))
        assertEquals("Kurulum başarısız: INSTALL_FAILED_INVALID_APK", activity.text(R.id.textProgress))
        assertEquals("Yükle", activity.text(R.id.btnInstall))

        // An aborted session hides the progress text rather than showing an error, and the button
        // is reset.
        activity.report(sessionId, PackageInstaller.STATUS_FAILURE_ABORTED)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.textProgress)!!.visibility)
        assertEquals("Yükle", activity.text(R.id.btnInstall))
    }

    @Test
    fun aFileTheBackendLacksShowsTheDownloadFailure() {
        // The catalog is copied into a folder with no files, so the app has a download URL but the
        // server answers 404.
        val catalog = Files.readString(DEFAULT_DATA.resolve("apps.json"))
        val activity = open("gunluk", dataFolder(catalog))
        activity.findViewById<View>(R.id.btnInstall)!!.performClick()
        waitUntil { activity.text(R.id.btnInstall) == "Yükle" }
        assertEquals("İndirme başarısız: HTTP 404", activity.text(R.id.textProgress))
        // The download failed before any install step, so no session was created.
        assertTrue(activity.sessions().isEmpty())
    }

    @Test
    fun cancelDuringTheDownloadReturnsToInstall() {
        val catalog = Files.readString(DEFAULT_DATA.resolve("apps.json"))
        // A 64 MiB file (64 shl 20 bytes) keeps the download running long enough for the second
        // tap to land while it is still in progress.
        val activity = open("gunluk", dataFolder(catalog, mapOf("gunluk-1.4.0.apk" to ByteArray(64 shl 20))))
        val button = activity.findViewById<View>(R.id.btnInstall)!!
        button.performClick()
        // The second tap cancels: the button text and the hidden progress bar are checked at once,
        // without waiting for the download thread.
        button.performClick()
        assertEquals("Yükle", activity.text(R.id.btnInstall))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar)!!.visibility)

        // After a second of real time and a looper flush, a late result from the cancelled thread
        // must have changed neither the button nor created a session.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Yükle", activity.text(R.id.btnInstall))
        assertTrue(activity.sessions().isEmpty())
    }

    @Test
    fun noDownloadUrlShowsANoticeAndStartsNothing() {
        // harcama has no file in the catalog, so its downloadUrl is empty and the tap only shows a
        // toast.
        val activity = open("harcama")
        activity.findViewById<View>(R.id.btnInstall)!!.performClick()
        assertEquals(activity.getString(R.string.no_download_url), ShadowToast.getTextOfLatestToast())
        assertEquals("Yükle", activity.text(R.id.btnInstall))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun unknownSourcesNotAllowedShowsANoticeAndTheSettings() {
        // With unknown-source installs denied, the tap shows a toast and opens the settings screen
        // for that permission, and no session is created.
        val activity = open("gunluk", canInstall = false)
        activity.findViewById<View>(R.id.btnInstall)!!.performClick()
        assertEquals(activity.getString(R.string.unknown_sources_required), ShadowToast.getTextOfLatestToast())
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.sessions().isEmpty())
    }

    @Test
    fun anUnknownIdAndTheUpArrowCloseTheScreen() {
        // An id the catalog lacks makes the activity finish during setup.
        assertTrue(open("yok").isFinishing)

        // Built without open: the repository still holds the catalog the previous open loaded, so
        // the app is found.
        val activity = Robolectric.buildActivity(
            AppDetailActivity::class.java,
            AppDetailActivity.intent(RuntimeEnvironment.getApplication(), "gunluk"),
        ).setup().get()
        // The toolbar title is the app's name; its only ImageButton is the up arrow, and tapping
        // it finishes the activity.
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)!!
        assertEquals("Günlük Notlar", toolbar.title.toString())
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(activity.isFinishing)
    }
}
