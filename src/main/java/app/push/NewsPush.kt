/*
 * Turns a push message map into a notification: a message without an id is dropped, and the id,
 * station and feed url travel as extras of the intent a tap starts.
 */
package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.activity.home.HomeActivity

/** Shows a news push as a notification whose tap opens the app on the push's articles. */
object NewsPush {
    /**
     * These keys name both the message fields read and the extras written to the opening intent.
     */
    const val ID = "id"
    const val STATION_ID = "stationId"
    const val FEED_URL = "feedUrl"
    private const val CHANNEL_ID = "news"

    fun show(context: Context, message: Map<String, String>) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val id = message[ID] ?: return
        // Called on every push; creating a channel whose id already exists keeps that channel.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        val open = Intent(context, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(ID, id).putExtra(STATION_ID, message[STATION_ID]).putExtra(FEED_URL, message[FEED_URL])
        // The id's hash is both notification id and request code, so a repeated id replaces its
        // notification, while different ids keep separate pending intents, each with its own
        // extras.
        manager.notify(id.hashCode(), NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(context.getString(R.string.app_name))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id.hashCode(), open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build())
    }
}
