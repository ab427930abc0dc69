package software.allania.tusu.store.model

/** One app of the store catalog. */
data class StoreApp(
    val id: String,
    val name: String,
    val developer: String,
    val category: String,
    val rating: Float,
    val downloadsLabel: String,
    val sizeMb: Int,
    val shortDescription: String,
    val description: String,
    val version: String,
    val featured: Boolean,
    /** Icon and card colour, as Color.parseColor reads it. */
    val colorHex: String,
    val packageName: String = "",
    /** Empty when the catalog gives no file for the app. */
    val downloadUrl: String = "",
)
