/*
 * Builds a non-cancelable, indeterminate progress dialog showing the message, using ProgressDialog
 * with its deprecation warning suppressed.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog

object ProgressDialogFactory {

    @Suppress("DEPRECATION")
    fun create(activity: Activity, message: String): Dialog = ProgressDialog(activity).apply {
        setMessage(message)
        isIndeterminate = true
        setCancelable(false)
    }
}
