package yg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

/** Builds album-art requests whose images the content provider of the authority serves. */
class ImageRequestFactory(private val authority: String) {
    fun newInstance() = ImageRequest(authority)
}

class ImageRequest(private val authority: String) {
    private var width = 0
    private var height = 0

    fun setWidth(width: Int) = apply { this.width = width }

    fun setHeight(height: Int) = apply { this.height = height }

    /**
     * The content Uri of the image of url, scaled to the requested size, in the cache directory.
     * A missing image is fetched in the background; the Uri serves it once it is there.
     */
    fun buildUri(context: Context, url: String): Uri? {
        val file = File(File(context.cacheDir, "albumart"), "${url.hashCode()}_${width}x$height.png")
        if (!file.exists()) thread {
            runCatching {
                val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) } ?: return@thread
                file.parentFile?.mkdirs()
                file.outputStream().use { Bitmap.createScaledBitmap(bitmap, width, height, true).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        return Uri.Builder().scheme("content").authority(authority).path(file.path).build()
    }
}
