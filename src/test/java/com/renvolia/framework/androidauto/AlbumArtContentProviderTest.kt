/*
 * Checks that AlbumArtContentProvider serves files under the cache directory and throws
 * FileNotFoundException for others. A second test checks that androidx.startup runs the analytics
 * and app-rate initializers when its provider is created.
 */
package com.renvolia.framework.androidauto

import android.net.Uri
import androidx.startup.AppInitializer
import com.renvolia.framework.analytics.gfk.GFKAnalyticsInitializer
import com.renvolia.framework.apprate.generic.AppRateGenericInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
class AlbumArtContentProviderTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a content URI of the form authority plus absolute file path, the same form
     * ImageRequest.buildUri produces.
     */
    private fun uriOf(file: File) = Uri.parse("content://com.renvolia.templateapp.albumart" + file.path)

    @Test
    fun servesACachedFileAndRefusesOthers() {
        // Robolectric creates and attaches the provider.
        val provider = Robolectric.setupContentProvider(AlbumArtContentProvider::class.java)
        val art = File(context.cacheDir, "art.png").apply { writeText("art") }
        // A read-write mode is still served for a file inside the cache.
        val fd = provider.openFile(uriOf(art), "rw")!!
        assertEquals("art", FileInputStream(fd.fileDescriptor).reader().readText())

        // A directory whose path is the cache path with "X" appended checks that a plain
        // string-prefix match does not let the file through.
        val sibling = File(context.cacheDir.path + "X", "art.png").apply { parentFile!!.mkdirs(); writeText("no") }
        // Each file must raise FileNotFoundException. If it is served, error throws an
        // IllegalStateException that this catch does not swallow.
        for (file in listOf(File(context.filesDir, "art.png").apply { writeText("no") }, sibling)) {
            try {
                provider.openFile(uriOf(file), "r")
                error("served $file")
            } catch (expected: FileNotFoundException) {
            }
        }
    }

    @Test
    fun startupRunsTheAnalyticsAndAppRateInitializers() {
        // Recreates the startup provider so the initializers run now.
        runAppStartup()
        val initializer = AppInitializer.getInstance(context)
        assertTrue(initializer.isEagerlyInitialized(GFKAnalyticsInitializer::class.java))
        assertTrue(initializer.isEagerlyInitialized(AppRateGenericInitializer::class.java))
    }
}
