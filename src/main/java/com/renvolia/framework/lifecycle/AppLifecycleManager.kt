package com.renvolia.framework.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

/**
 * Knows the activity in front and the fragment whose view was built or resumed last; the
 * Application registers it.
 */
object AppLifecycleManager : Application.ActivityLifecycleCallbacks {

    private var activity: WeakReference<Activity>? = null
    private var fragment: WeakReference<Fragment>? = null

    fun getCurrentActivity(): Activity? = activity?.get()

    fun getCurrentFragment(): Fragment? = fragment?.get()

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            fragment = WeakReference(f)
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            fragment = WeakReference(f)
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            if (getCurrentFragment() === f) fragment = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        this.activity = WeakReference(activity)
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (getCurrentActivity() === activity) this.activity = null
    }
}
