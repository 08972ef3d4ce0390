package com.renvolia.templateapp

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import android.widget.TimePicker
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import push.PushManager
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
        var location: List<Double>? = null
        var push: Pair<String, String>? = null
        var i = 0
        while (i < args.size) {
            if (args[i] in listOf("--time", "--type", "--seek") && i + 1 < args.size) taps += args[i] + "=" + args[++i]
            else if (args[i] == "--refresh") taps += "--refresh="
            else if (args[i] == "--tap" && i + 1 < args.size) taps += args[++i]
            else if (args[i] == "--location" && i + 1 < args.size) location = args[++i].split(",").map { it.trim().toDouble() }
            else if (args[i] == "--push" && i + 2 < args.size) push = args[++i] to args[++i]
            else uri = args[i]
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
        // the device's last known location, with the permission to read it granted
        location?.let { (lat, lon) ->
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply { latitude = lat; longitude = lon })
        }
        // a news push delivered as the messaging service would; the user taps its notification
        val opened = push?.let { (station, feed) ->
            PushManager.deliver(mapOf("id" to "push-1", "stationId" to station, "feedUrl" to feed))
            val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
            shadowOf(notifications.last().contentIntent).savedIntent
        } ?: intent
        var activity: Activity = Robolectric.buildActivity(HomeActivity::class.java, opened).setup().get()
        settle(activity)
        for (text in taps) {
            if (text.startsWith("--time=")) {
                val (hour, minute) = text.removePrefix("--time=").split(":").map(String::toInt)
                val picker = first<TimePicker>(activity) ?: error("No time picker shows")
                picker.hour = hour
                picker.minute = minute
                settle(activity)
                continue
            }
            if (text.startsWith("--type=")) {
                type(activity, text.removePrefix("--type="))
                continue
            }
            if (text.startsWith("--seek=")) {
                drag(first<SeekBar>(activity) ?: error("No seek bar shows"), text.removePrefix("--seek=").toInt())
                settle(activity)
                continue
            }
            if (text == "--refresh=") {
                val layout = first<SwipeRefreshLayout>(activity) ?: error("No refresh layout shows")
                pull(layout)
                settle(activity)
                println("refreshing: ${layout.isRefreshing}")
                continue
            }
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

    /** The activity's window, then the latest dialog while it is open, then the open popup menus. */
    private fun windows(activity: Activity): List<View> =
        listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView) +
            WindowManagerGlobal.getInstance().run { viewRootNames.map { getRootView(it) } }
                .filter { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL }

    /**
     * The view that shows the text, scrolling down the window's lists, then paging its pagers forward (round twice,
     * as the hero's carousel pages on by itself), as a user would, until one shows it.
     */
    private fun scrollTo(activity: Activity, text: String): View? {
        var paged = 0
        repeat(60) {
            windows(activity).firstNotNullOfOrNull { find(it, text) }?.let { return it }
            val lists = windows(activity).flatMap { scrollables(it) }
            val pagers = windows(activity).flatMap { shown(it) }.filterIsInstance<ViewPager2>().filter { paged < 2 * (it.adapter?.itemCount ?: 0) }
            if (lists.isNotEmpty()) lists.forEach { it.scrollBy(0, it.height / 2) }
            else pagers.ifEmpty { return null }.forEach { it.setCurrentItem((it.currentItem + 1) % it.adapter!!.itemCount, false) }.also { paged++ }
            settle(activity)
        }
        return null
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

    /** Types the text into the open page's (or dialog's) text field and submits it with the keyboard's action. */
    private fun type(activity: Activity, text: String) {
        val field = windows(activity).reversed().flatMap { shown(it) }.firstNotNullOfOrNull { it as? EditText } ?: error("No text field to type \"$text\" into")
        field.requestFocus()
        field.setText(text)
        field.onEditorAction(field.imeOptions and EditorInfo.IME_MASK_ACTION)
        settle(activity)
    }

    /** The first shown view of the type in the window or the open dialog. */
    private inline fun <reified T : View> first(activity: Activity): T? = windows(activity).flatMap { shown(it) }.firstNotNullOfOrNull { it as? T }

    private fun shown(view: View): List<View> =
        if (!view.isShown) emptyList() else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    /** Drags the seek bar's thumb to the percent of its track, as a finger would: down on the thumb, move, up. */
    private fun drag(bar: SeekBar, percent: Int) {
        val track = bar.width - bar.paddingLeft - bar.paddingRight
        val from = bar.paddingLeft + track * bar.progress / bar.max.toFloat()
        val to = bar.paddingLeft + track * percent / 100f
        val y = bar.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (action, x) ->
            MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0).also { bar.dispatchTouchEvent(it) }.recycle()
        }
    }

    /** Pulls the layout down from its top by half its height, as a finger would: down, four moves, up. */
    private fun pull(layout: SwipeRefreshLayout) {
        val time = SystemClock.uptimeMillis()
        (0..5).forEach { step ->
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 5 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val y = 1f + layout.height / 8f * step.coerceAtMost(4)
            MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, layout.width / 2f, y, 0).also { layout.dispatchTouchEvent(it) }.recycle()
        }
        // Robolectric moves the spinner into place itself and never reports the move's end, on which the layout asks for the refresh
        if (layout.isRefreshing) (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** An intent for another app: its action, data and text (an SMS's body), or those of the intent a chooser wraps. */
    private fun describe(intent: Intent): String {
        @Suppress("DEPRECATION")
        val shown = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.takeIf { intent.action == Intent.ACTION_CHOOSER } ?: intent
        return listOfNotNull(shown.action, shown.data?.let { "data=$it" }, (shown.getStringExtra(Intent.EXTRA_TEXT) ?: shown.getStringExtra("sms_body"))?.let { "text=$it" }).joinToString(" ")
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
