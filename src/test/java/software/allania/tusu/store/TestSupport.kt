package software.allania.tusu.store

import android.os.Looper
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** The stand-in backend's own data folder. */
val DEFAULT_DATA: Path = Path.of("stubs/backend/data")

/** A backend data folder holding this catalog and these files. */
fun dataFolder(catalog: String, files: Map<String, ByteArray> = emptyMap()): Path {
    val dir = Files.createTempDirectory("store-data")
    Files.writeString(dir.resolve("apps.json"), catalog)
    Files.createDirectories(dir.resolve("files"))
    files.forEach { (name, bytes) -> Files.write(dir.resolve("files").resolve(name), bytes) }
    return dir
}

/** Runs the main looper, frames included, while background work finishes, until [done] holds. */
fun waitUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!done()) {
        if (System.currentTimeMillis() > deadline) fail("condition not met in time")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}
