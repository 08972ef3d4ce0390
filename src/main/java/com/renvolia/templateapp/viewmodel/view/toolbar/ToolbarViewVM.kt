package com.renvolia.templateapp.viewmodel.view.toolbar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The state of a screen's toolbar: its title. */
class ToolbarViewVM : ViewModel() {
    val title = MutableLiveData<String?>()
}
