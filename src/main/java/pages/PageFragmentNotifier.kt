package pages

import androidx.fragment.app.Fragment

/** Tells a pager's page that it is the one shown now. */
object PageFragmentNotifier {

    interface Page {
        fun onPageShown()
    }

    fun onPageShown(fragment: Fragment) {
        (fragment as? Page)?.onPageShown()
    }
}
