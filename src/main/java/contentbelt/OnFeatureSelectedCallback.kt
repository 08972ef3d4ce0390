package contentbelt

import com.renvolia.templateapp.viewmodel.adapter.home.contentbelt.ContentBeltVM

/** Hears what happens in every belt of the home page's list. */
interface OnFeatureSelectedCallback : ContentBeltVM.ContentBeltListener
