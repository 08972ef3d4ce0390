package com.renvolia.templateapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.robolectric.RuntimeEnvironment
import com.renvolia.templateapp.view.activity.home.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/**
 * The start command (see README): launches the launcher activity as Android does, with an optional
 * deep-link URI as the intent's data, taps the views that show the given texts (in the open dialog too), then
 * prints the window's and the open dialog's texts and writes target/start.png. An intent for another app is
 * printed, not opened. Arguments come one a line in the file named by -Dstart.args.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val args = System.getProperty("start.args")?.let { File(it).readLines() } ?: emptyList()
        val taps = mutableListOf<String>()
        var uri: String? = null
        var i = 0
        while (i < args.size) {
            if (args[i] == "--tap" && i + 1 < args.size) taps += args[++i] else uri = args[i]
            i++
        }
        // the device's media player: every stream it is handed is an hour long and prepares at once
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        // Android creates the manifest's providers, androidx.startup's among them, before any activity
        RuntimeEnvironment.getApplication().contentResolver
            .acquireContentProviderClient("com.renvolia.templateapp.androidx-startup")?.close()
        val intent = Intent(if (uri == null) Intent.ACTION_MAIN else Intent.ACTION_VIEW)
            .setClass(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        uri?.let { intent.data = Uri.parse(it) }
        var activity: Activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        settle(activity)
        for (text in taps) {
            val view = scrollTo(activity, text) ?: error("No view shows \"$text\"")
            tap(view)
            settle(activity)
            while (true) {
                val next = shadowOf(activity).nextStartedActivity ?: break
                val component = next.component ?: next.resolveActivity(activity.packageManager)
                if (component?.packageName != activity.packageName) {
                    println("started: " + describe(next))
                    continue
                }
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(component.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
                settle(activity)
            }
        }
        windows(activity).flatMap { texts(it) }.forEach { println(it) }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
    }

    /** The activity's window, then the latest dialog while it is open. */
    private fun windows(activity: Activity): List<View> =
        listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    /**
     * The view that shows the text, scrolling down the window's lists, then paging its pagers forward (round twice,
     * as the hero's carousel pages on by itself), as a user would, until one shows it.
     */
    private fun scrollTo(activity: Activity, text: String): View? {
        var paged = 0
        repeat(60) {
            windows(activity).firstNotNullOfOrNull { find(it, text) }?.let { return it }
            val lists = windows(activity).flatMap { scrollables(it) }
            val pagers = windows(activity).flatMap { pagers(it) }.filter { paged < 2 * (it.adapter?.itemCount ?: 0) }
            if (lists.isNotEmpty()) lists.forEach { it.scrollBy(0, it.height / 2) }
            else pagers.ifEmpty { return null }.forEach { it.setCurrentItem((it.currentItem + 1) % it.adapter!!.itemCount, false) }.also { paged++ }
            settle(activity)
        }
        return null
    }

    private fun pagers(view: View): List<ViewPager2> = when {
        !view.isShown -> emptyList()
        view is ViewPager2 -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { pagers(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun scrollables(view: View): List<View> {
        if (!view.isShown) return emptyList()
        val inner = if (view is ViewGroup) (0 until view.childCount).flatMap { scrollables(view.getChildAt(it)) } else emptyList()
        return if (view.canScrollVertically(1)) inner + view else inner
    }

    /** Clicks the view, or the list item that holds it, or else its nearest clickable ancestor. */
    private fun tap(view: View) {
        var target: View = view
        while (target.parent is View) {
            val parent = target.parent as View
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(target)
                parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
                return
            }
            if (target.isClickable) break
            target = parent
        }
        target.performClick()
    }

    /** An intent for another app: its action, data and text, or those of the intent a chooser wraps. */
    private fun describe(intent: Intent): String {
        @Suppress("DEPRECATION")
        val shown = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.takeIf { intent.action == Intent.ACTION_CHOOSER } ?: intent
        return listOfNotNull(shown.action, shown.data?.let { "data=$it" }, shown.getStringExtra(Intent.EXTRA_TEXT)?.let { "text=$it" }).joinToString(" ")
    }

    /** Runs the main looper, letting background work finish, until the window's texts stop changing. */
    private fun settle(activity: Activity) {
        var last: List<String>? = null
        var stable = 0
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            // animations such as the drawer's slide step on each frame drawn
            computeScroll(activity.window.decorView)
            shadowOf(Looper.getMainLooper()).idle()
            val now = windows(activity).flatMap { texts(it) }
            stable = if (now == last) stable + 1 else 0
            if (stable >= 5) return
            last = now
        }
    }

    private fun computeScroll(view: View) {
        view.computeScroll()
        if (view is ViewGroup) (0 until view.childCount).forEach { computeScroll(view.getChildAt(it)) }
    }

    private fun find(view: View, text: String): View? {
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view.contentDescription?.toString() == text) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it), text)?.let { found -> return found } }
        return null
    }

    private fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }
}
