/*
 * Forwards the card_flip binding value to CardFlipper.flip; a null value leaves the card as it is.
 */
package app.ui.bindings

import androidx.databinding.BindingAdapter
import com.renvolia.templateapp.view.view.CardFlipper

@BindingAdapter(value = ["card_flip"])
fun CardFlipper.setFlip(
    flipped: Boolean?
) {
    flipped?.let {
        flip(flipped)
    } ?: return
}
