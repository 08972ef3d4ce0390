/*
 * Two binding adapters for the horizontal hero options view: non-null HeroOptions go to
 * setOptions, and the view model is handed to the view both as its view model and as its callback.
 */
package app.ui.bindings

import androidx.databinding.BindingAdapter
import com.renvolia.templateapp.view.view.HomeHeroOptionsHorizontal
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM

@BindingAdapter(value = ["home_hero_options"])
fun HomeHeroOptionsHorizontal.bindOptions(
    options: HeroOptions?
) {
    options?.let {
        setOptions(it)
    } ?: return
}

@BindingAdapter(value = ["home_hero_options_vm"])
fun HomeHeroOptionsHorizontal.bindViewModel(
    homeHeroOptionsVM: HomeHeroOptionsVM?
) {
    // Both setters get the same object, and a null view model is passed through as is.
    setViewModel(homeHeroOptionsVM)
    setCallback(homeHeroOptionsVM)
}
