package com.renvolia.templateapp.view.activity.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.renvolia.templateapp.R
import com.renvolia.templateapp.databinding.ActivityHomeBinding

/**
 * The launcher activity: the home screen.
 */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityHomeBinding>(this, R.layout.activity_home)
    }
}
