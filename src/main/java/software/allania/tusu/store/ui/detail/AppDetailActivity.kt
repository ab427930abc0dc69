/*
 * Shows one catalog app's details and runs a download-then-install flow from a single button.
 * onCreate looks up the app by the id extra, picks the starting state, binds the views, and
 * registers an installer status receiver whose callback posts state changes to the main thread.
 * installState is the shared state: the click handler, the background download task, the receiver
 * callback and updateInstallButton all read or set it, and the button's label, enabled flag and
 * action all follow from it. Downloads run on a single-thread executor and report back through
 * mainHandler. cancelRequested lets a cancel or onDestroy stop the task's later posts.
 */
package software.allania.tusu.store.ui.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import software.allania.tusu.store.R
import software.allania.tusu.store.data.CatalogRepository
import software.allania.tusu.store.databinding.ActivityAppDetailBinding
import software.allania.tusu.store.install.ApkDownloader
import software.allania.tusu.store.install.ApkInstaller
import software.allania.tusu.store.model.StoreApp
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

/** Seçilen uygulamanın detay sayfası. */
class AppDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppDetailBinding
    /**
     * A single thread, so any submitted downloads run one after another; it is shut down in
     * onDestroy.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Written on the main thread and read on the worker thread, so it is atomic; the worker checks
     * it before each UI post.
     */
    private val cancelRequested = AtomicBoolean(false)
    /**
     * Kept so cancelDownload and onDestroy can interrupt the running task with cancel(true).
     */
    private var downloadFuture: Future<*>? = null
    /**
     * Held only so onDestroy can unregister it.
     */
    private var installReceiver: BroadcastReceiver? = null

    private lateinit var app: StoreApp
    /**
     * Only changed on the main thread, either directly or inside mainHandler.post, so the click
     * handler always reads a value the UI has already shown.
     */
    private var installState = InstallState.IDLE

    /**
     * The normal path is IDLE, DOWNLOADING, INSTALLING, INSTALLED; a cancel, an aborted install or
     * a failure returns to IDLE.
     */
    enum class InstallState { IDLE, DOWNLOADING, INSTALLING, INSTALLED }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val appId = intent.getStringExtra(EXTRA_APP_ID)
        // A missing extra and an unknown id both end up as null here.
        val foundApp = appId?.let { CatalogRepository.findById(it) }
        // Closes before the lateinit app is ever read, because there is nothing to show.
        if (foundApp == null) {
            finish()
            return
        }
        app = foundApp
        // Checked before bindApp so the button starts as the open action for a package that is
        // already on the device.
        if (isPackageInstalled(app.packageName)) {
            installState = InstallState.INSTALLED
        }
        bindApp(app)

        // PackageInstaller durum yanıtlarını al: kurulum bitince butonu "Aç"a çevir.
        installReceiver = ApkInstaller.registerStatusReceiver(this) { status, message ->
            mainHandler.post {
                // The status work is posted to the main looper so view and state changes run on
                // the UI thread, whichever thread delivers the callback.
                when (status) {
                    PackageInstaller.STATUS_SUCCESS -> {
                        installState = InstallState.INSTALLED
                        binding.progressBar.visibility = View.GONE
                        binding.textProgress.visibility = View.VISIBLE
                        binding.textProgress.text = getString(R.string.install_complete)
                        updateInstallButton()
                    }
                    PackageInstaller.STATUS_FAILURE_ABORTED -> {
                        // Kurulum iptal edildi; sessizce başa dön.
                        installState = InstallState.IDLE
                        binding.progressBar.visibility = View.GONE
                        binding.textProgress.visibility = View.GONE
                        updateInstallButton()
                    }
                    else -> {
                        // Any other status resets to IDLE so the user can retry. It shows the
                        // installer's message, or "status=<code>" when there is none.
                        installState = InstallState.IDLE
                        binding.progressBar.visibility = View.GONE
                        binding.textProgress.visibility = View.VISIBLE
                        binding.textProgress.text = getString(
                            R.string.install_failed,
                            message ?: "status=$status"
                        )
                        updateInstallButton()
                    }
                }
            }
        }
    }

    private fun bindApp(app: StoreApp) {
        title = app.name
        binding.toolbar.title = app.name
        binding.textName.text = app.name
        binding.textDeveloper.text = app.developer
        binding.textRating.text = getString(R.string.rating_format, app.rating)
        binding.textDownloads.text = app.downloadsLabel
        binding.textSize.text = getString(R.string.size_format, app.sizeMb)
        binding.textCategory.text = app.category
        binding.textVersion.text = getString(R.string.version_format, app.version)
        binding.textShortDesc.text = app.shortDescription
        binding.textFullDesc.text = app.description

        // The icon shows the name's first character in upper case; an empty name shows "?".
        binding.iconLetter.text = app.name.firstOrNull()?.uppercase() ?: "?"
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 36f
            // Color.parseColor expects a form such as "#RRGGBB" or "#AARRGGBB".
            setColor(Color.parseColor(app.colorHex))
        }
        binding.iconBg.background = bg

        // Progress views are hidden unless the state is INSTALLED, in which case they keep their
        // layout visibility.
        if (installState != InstallState.INSTALLED) {
            binding.progressBar.visibility = View.GONE
            binding.textProgress.visibility = View.GONE
        }
        updateInstallButton()

        // One button whose action depends on the current state.
        binding.btnInstall.setOnClickListener {
            when (installState) {
                InstallState.IDLE -> startDownloadAndInstall()
                InstallState.DOWNLOADING -> cancelDownload()
                // Unreachable in practice, because updateInstallButton disables the button in this
                // state.
                InstallState.INSTALLING -> Unit
                InstallState.INSTALLED -> openInstalledApp()
            }
        }
    }

    /**
     * İndir + kur akışı:
     *  - indirme URL'i yoksa kısa bir uyarı gösterilir
     *  - indirme arka plan thread'inde akan, progress-aware; UI thread'a main Handler ile döner
     *  - indirme bittikten sonra ApkInstaller.install çağrılır
     *  - kurulum sonucu BroadcastReceiver üzerinden gelir; "Aç" butonuna çevrilir
     */
    private fun startDownloadAndInstall() {
        if (app.downloadUrl.isBlank()) {
            Toast.makeText(this, R.string.no_download_url, Toast.LENGTH_SHORT).show()
            return
        }
        // From Android 8.0 on, the app needs the user's permission to install packages. Without
        // it, the user is sent to this app's settings page, and they must tap Install again after
        // granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
            Toast.makeText(this, R.string.unknown_sources_required, Toast.LENGTH_LONG).show()
            val settingsIntent = Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:$packageName")
            )
            startActivity(settingsIntent)
            return
        }

        // Cleared so a flag left by an earlier cancel does not silence this run.
        cancelRequested.set(false)
        installState = InstallState.DOWNLOADING
        binding.progressBar.apply {
            visibility = View.VISIBLE
            progress = 0
        }
        binding.textProgress.apply {
            visibility = View.VISIBLE
            text = getString(R.string.download_progress, 0)
        }
        updateInstallButton()

        // The file name is fixed per app id, so repeated downloads of the same app write to the
        // same path.
        val dest = File(cacheDir, "apk-${app.id}.apk")
        downloadFuture = executor.submit {
            try {
                ApkDownloader.download(app.downloadUrl, dest) { pct ->
                    if (cancelRequested.get()) return@download
                    mainHandler.post {
                        // Drops updates queued before a cancel. For example, a 40% post that lands
                        // after cancelDownload has set IDLE changes nothing.
                        if (installState == InstallState.DOWNLOADING) {
                            binding.progressBar.progress = pct
                            binding.textProgress.text = getString(R.string.download_progress, pct)
                        }
                    }
                }
                // If a cancel arrived while the download finished, the install step is skipped.
                if (cancelRequested.get()) return@submit
                mainHandler.post {
                    installState = InstallState.INSTALLING
                    binding.textProgress.text = getString(R.string.installing)
                    updateInstallButton()
                }
                // Called on the worker thread. The result comes later through the status receiver,
                // not from this call.
                ApkInstaller.install(this, dest, app.packageName)
            } catch (e: Exception) {
                // An exception after a cancel is ignored, because cancelDownload has already reset
                // the UI.
                if (cancelRequested.get()) return@submit
                mainHandler.post {
                    installState = InstallState.IDLE
                    binding.progressBar.visibility = View.GONE
                    binding.textProgress.apply {
                        visibility = View.VISIBLE
                        text = getString(
                            R.string.download_failed,
                            e.message ?: e.javaClass.simpleName
                        )
                    }
                    updateInstallButton()
                }
            }
        }
    }

    /**
     * The flag is set before the interrupt so the worker's checks see it. The UI resets at once,
     * without waiting for the task to end.
     */
    private fun cancelDownload() {
        cancelRequested.set(true)
        downloadFuture?.cancel(true)
        installState = InstallState.IDLE
        binding.progressBar.visibility = View.GONE
        binding.textProgress.visibility = View.GONE
        binding.progressBar.progress = 0
        updateInstallButton()
    }

    private fun openInstalledApp() {
        // Returns null when the package has no launchable activity, which leads to the toast.
        val launch = packageManager.getLaunchIntentForPackage(app.packageName)
        if (launch != null) {
            startActivity(launch)
        } else {
            Toast.makeText(
                this,
                getString(R.string.install_failed, "açılamadı"),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * A blank name counts as not installed without asking PackageManager. An absent package throws
     * NameNotFoundException, which maps to false.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        if (packageName.isBlank()) return false
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun updateInstallButton() {
        // Only INSTALLING disables the button, since no action applies while the system installer
        // runs.
        binding.btnInstall.isEnabled = installState != InstallState.INSTALLING
        binding.btnInstall.text = when (installState) {
            InstallState.IDLE -> getString(R.string.action_install)
            InstallState.DOWNLOADING -> getString(R.string.action_cancel)
            InstallState.INSTALLING -> getString(R.string.installing)
            InstallState.INSTALLED -> getString(R.string.action_open)
        }
    }

    override fun onDestroy() {
        // Errors from unregistering are ignored so teardown continues.
        installReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
        installReceiver = null
        // The flag is set before cancelling so a still-running worker posts nothing to this
        // destroyed activity's views.
        cancelRequested.set(true)
        downloadFuture?.cancel(true)
        // Accepts no new tasks; the running one has already been interrupted by cancel(true).
        executor.shutdown()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_APP_ID = "app_id"

        /**
         * Builds the intent that opens this screen for a given catalog app id.
         */
        fun intent(context: Context, appId: String): Intent =
            Intent(context, AppDetailActivity::class.java).putExtra(EXTRA_APP_ID, appId)
    }
}
