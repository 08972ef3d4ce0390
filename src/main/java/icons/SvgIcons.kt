/*
 * Exposes, as plain properties, the drawable resource ids of the hero options' icons and of the
 * default station image.
 */
package icons

import com.renvolia.templateapp.R

/** The drawables of the hero's options. */
object SvgIcons {
    val ic_share = R.drawable.ic_share
    val ic_call = R.drawable.ic_call
    val ic_whatsapp = R.drawable.ic_whatsapp
    val ic_sms = R.drawable.ic_sms
    val ic_email = R.drawable.ic_email
    val ic_record_message = R.drawable.ic_record_message
    val ic_default_station = R.drawable.ic_default_station
}
