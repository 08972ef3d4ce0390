/*
 * Maps one layout for this module, the Android Auto lock screen; every other lookup falls back to
 * the empty answers of NoLayoutsMapper.
 */
package com.renvolia.framework.androidauto

import android.view.View
import androidautobinding.AndroidAutoLockScreenBinding
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.renvolia.templateapp.R

class DataBinderMapperImpl : bindings.NoLayoutsMapper() {
    /**
     * Both the layout id and the view's tag must match; any other pairing returns null.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View?, layoutId: Int): ViewDataBinding? =
        if (layoutId == R.layout.android_auto_lock_screen && view?.tag == TAG) AndroidAutoLockScreenBinding(component, view) else null

    override fun getLayoutId(tag: String?): Int = if (tag == TAG) R.layout.android_auto_lock_screen else 0

    private companion object {
        const val TAG = "layout/android_auto_lock_screen_0"
    }
}
