/*
 * Checks that AppLifecycleManager reports the resumed HomeActivity as current and reports null
 * once it is paused, stopped and destroyed.
 */
package com.renvolia.framework.lifecycle

import com.renvolia.templateapp.view.activity.home.HomeActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLifecycleManagerTest {

    @Test
    fun tracksTheActivityInFrontUntilItIsDestroyed() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertSame(controller.get(), AppLifecycleManager.getCurrentActivity())
        // The lifecycle must step through pause and stop before destroy, as on a device.
        controller.pause().stop().destroy()
        assertNull(AppLifecycleManager.getCurrentActivity())
    }
}
