/*
 * Reports whether the device is a tablet, read from a boolean resource.
 */
package utils

import android.content.Context
import com.renvolia.templateapp.R

fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.is_tablet)
}
