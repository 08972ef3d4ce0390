package pages

import androidx.fragment.app.Fragment

/** Tells the page a pager has brought into view that it is shown. */
object PageFragmentNotifier {

    interface Page {
        fun onPageShown()
    }

    fun onPageShown(fragment: Fragment) {
        (fragment as? Page)?.onPageShown()
    }
}
