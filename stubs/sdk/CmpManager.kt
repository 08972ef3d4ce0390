// Stand-in for the consent platform SDK (Didomi / Sourcepoint), which cannot be had here: the
// platform never initialises, so the consent preferences row stays hidden.
package consent

import cmp.ConsentPlatform

object CmpManager {
    fun getState() = ConsentPlatform.State.NOT_INITIALISED
}
