/*
 * The device counts as unlocked unless the keyguard reports locked; a missing keyguard service
 * counts as unlocked.
 */
package dl

import android.app.KeyguardManager
import android.content.Context

object DeviceUtils {
    fun isDeviceUnlocked(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?)?.isKeyguardLocked != true
}
