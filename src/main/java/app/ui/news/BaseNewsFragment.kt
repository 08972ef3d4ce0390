package app.ui.news

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A news screen shown from its data-binding layout. */
abstract class BaseNewsFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)
