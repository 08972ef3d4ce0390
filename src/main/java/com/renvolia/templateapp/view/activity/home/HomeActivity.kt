package com.renvolia.templateapp.view.activity.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renvolia.templateapp.R

/**
 * The launcher activity: the home screen.
 */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }
}
