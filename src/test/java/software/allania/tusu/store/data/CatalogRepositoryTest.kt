/*
 * Checks that CatalogRepository keeps its last good catalog. A refresh against the default data
 * folder loads five apps; then a backend whose apps.json is a JSON object and one whose apps.json
 * is missing both give failed Results, and the five apps remain.
 */
package software.allania.tusu.store.data

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import software.allania.tusu.store.DEFAULT_DATA
import software.allania.tusu.store.dataFolder
import storebackend.StoreBackend

@RunWith(RobolectricTestRunner::class)
class CatalogRepositoryTest {

    /**
     * The backend runs only while this one refresh is made, and the finally stops it whatever
     * refresh returns.
     */
    private fun refreshFrom(backend: StoreBackend): Result<*> {
        backend.start()
        try {
            return CatalogRepository.refresh()
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aFailedRefreshKeepsTheCatalogItHad() {
        StoreConfig.bind(RuntimeEnvironment.getApplication())
        assertEquals(5, (refreshFrom(StoreBackend(DEFAULT_DATA)).getOrThrow() as List<*>).size)
        assertEquals(listOf("Tümü", "Verimlilik", "Araçlar", "Eğlence", "Finans"), CatalogRepository.categories())
        assertEquals(5, CatalogRepository.byCategory("Tümü").size)
        // The default catalog gives harcama no file, so parse leaves its downloadUrl empty.
        assertEquals("", CatalogRepository.findById("harcama")!!.downloadUrl)

        // An object where parse expects an array makes JSONArray throw, which runCatching turns
        // into a failure.
        val notACatalog = refreshFrom(StoreBackend(dataFolder("""{"apps": []}""")))
        assertEquals(true, notACatalog.isFailure)
        // With apps.json deleted the backend answers 404, and refresh's IOException carries that
        // status as its message.
        val missing = refreshFrom(StoreBackend(dataFolder("[]").also { it.resolve("apps.json").toFile().delete() }))
        assertEquals("HTTP 404", missing.exceptionOrNull()!!.message)
        assertEquals(5, CatalogRepository.snapshot().size)
    }
}
