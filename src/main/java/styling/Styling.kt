package styling

import android.util.TypedValue
import com.renvolia.framework.mvvvm.view.AimTextView

/** The style's font size in sp; none keeps the layout's. */
fun AimTextView.setFontSizeFromStyle(size: Float?) {
    size?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
}
