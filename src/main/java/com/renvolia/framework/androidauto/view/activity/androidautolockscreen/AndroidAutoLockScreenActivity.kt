/*
 * Shows the lock screen layout through data binding, registers itself as a listener on the view
 * model and asks it to load data. bindViewModel attaches a given view model to the binding.
 */
package com.renvolia.framework.androidauto.view.activity.androidautolockscreen

import android.os.Bundle
import com.renvolia.templateapp.R
import androidautobinding.AndroidAutoLockScreenBinding
import androidautolockscreen.AndroidAutoLockScreenViewModel
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import baseui.BaseActivity

open class AndroidAutoLockScreenActivity : BaseActivity(), AndroidAutoLockScreenViewModel.LockScreenListener {
    private lateinit var binding: AndroidAutoLockScreenBinding
    private lateinit var viewModel: AndroidAutoLockScreenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before the listener is registered, so a callback into bindViewModel
        // during loadData finds the lateinit already initialized.
        binding = DataBindingUtil.setContentView(this, R.layout.android_auto_lock_screen)
        // ViewModelProvider keeps one view model for this activity across configuration changes.
        viewModel = ViewModelProvider(this).get(AndroidAutoLockScreenViewModel::class.java).also {
            it.addLockScreenListener(this)
            it.loadData()
        }
        // Lets LiveData used in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this
    }

    /**
     * Back presses are swallowed, so the back button does not leave this screen.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    override fun bindViewModel(vm: AndroidAutoLockScreenViewModel) {
        binding.setViewModel(vm)
    }
}
