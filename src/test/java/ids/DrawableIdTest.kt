/*
 * Checks drawable lookup: the settings icon resolves to R.drawable.menu_settings, and a station
 * name with no matching drawable resolves to null.
 */
package ids

import com.renvolia.templateapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.SettingsIconResource
import resources.StationIconResource

@RunWith(RobolectricTestRunner::class)
class DrawableIdTest {

    @Test
    fun resolvesTheBundledDrawableByItsBuiltNameAndNullWithoutOne() {
        assertEquals(R.drawable.menu_settings, SettingsIconResource().resolve())
        assertNull(StationIconResource("no-such-station").resolve())
    }
}
