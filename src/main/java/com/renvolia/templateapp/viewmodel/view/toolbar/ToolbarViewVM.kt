package com.renvolia.templateapp.viewmodel.view.toolbar

import androidx.lifecycle.ViewModel

/** The state of a screen's toolbar. */
class ToolbarViewVM : ViewModel()
