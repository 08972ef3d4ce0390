/*
 * Maps text_flashing onto the view: true calls start(), and false calls stop().
 */
package app.ui.bindings

import androidx.databinding.BindingAdapter
import com.renvolia.templateapp.view.view.FlashingTextView

@BindingAdapter(value = ["text_flashing"])
fun FlashingTextView.setFlashing(flashing: Boolean) {
    when (flashing) {
        true -> start()
        else -> stop()
    }
}
