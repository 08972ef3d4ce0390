// Stand-in for the car connection (androidx.car.app's CarConnection), which needs an Android Auto
// head unit that cannot be had here: no car is ever connected.
package dl

import android.content.Context

object CarUtils {
    fun isConnected(context: Context) = false
}
