/*
 * Keeps the application context given to attach, then posts or cancels a single ongoing
 * notification under one fixed id, titled with the casting string and the route's name. Both calls
 * do nothing before attach.
 */
package xj

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.renvolia.templateapp.R
import sj.RouteMessage

/**
 * Shows, while casting, a notification naming the cast route.
 */
object MediaNotificationController {
    private const val CHANNEL_ID = "cast"
    private const val NOTIFICATION_ID = 1
    private var context: Context? = null

    fun attach(context: Context) {
        this.context = context.applicationContext
    }

    fun showNotification(message: RouteMessage) {
        val context = context ?: return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val title = "${context.getString(R.string.casting_to)} ${message.route.name}"
        // Creating a channel that already exists is allowed, and since the title is the channel's
        // name, each call renames the channel after the current route.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW))
        // Because the id is fixed, a new route replaces the earlier notification instead of adding
        // another.
        manager.notify(
            NOTIFICATION_ID,
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setOngoing(true)
                .build()
        )
    }

    fun hideNotification() {
        context?.getSystemService(NotificationManager::class.java)?.cancel(NOTIFICATION_ID)
    }
}
