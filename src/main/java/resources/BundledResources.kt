package resources

import app.Listen
import java.io.InputStream

/**
 * The copies of feeds shipped in the app's assets under feeds/, by file name.
 */
object BundledResources {

    private const val FOLDER = "feeds"

    fun getBundledResourceDescriptors(): Map<String, BundledDescriptor>? {
        val assets = Listen.get()?.assets ?: return null
        return assets.list(FOLDER)?.associate { it to BundledDescriptor("$FOLDER/$it") }
    }
}

/** One bundled feed copy in the assets. */
class BundledDescriptor(val assetPath: String) {

    fun open(): InputStream? = Listen.get()?.assets?.open(assetPath)
}
