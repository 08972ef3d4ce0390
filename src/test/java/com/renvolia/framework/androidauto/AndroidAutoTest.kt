package com.renvolia.framework.androidauto

import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity
import android.view.ViewGroup
import androidautobinding.AndroidAutoLockScreenBinding
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndroidAutoTest {

    @Test
    fun lockScreenShowsItsLayoutAndSwallowsBack() {
        val activity = Robolectric.buildActivity(AndroidAutoLockScreenActivity::class.java).setup().get()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        val binding = DataBindingUtil.findBinding<AndroidAutoLockScreenBinding>(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertNotNull(binding!!.viewModel)
    }
}
