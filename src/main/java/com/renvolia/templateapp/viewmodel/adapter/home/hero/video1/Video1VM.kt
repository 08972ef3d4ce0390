/*
 * Holds one video hero slide for display: setSlide stores the slide and pushes its url into
 * LiveData for the view, and playVideo hands the stored slide back to the listener.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.video1

import androidx.lifecycle.MutableLiveData
import lj.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup

class Video1VM : BaseViewModel<Video1VM.Listener> () {

    interface Listener : BaseViewModel.Listener<Video1VM> {
        fun onSlideSelected (slide : Startup.Station.Feature.HeroSlide)
    }

    lateinit var strings : Languages.Language.Strings

    private var slide : Startup.Station.Feature.HeroSlide? = null

    val url = MutableLiveData<String> ()

    fun setSlide (slide : Startup.Station.Feature.HeroSlide) {
        this.slide = slide

        url.value = slide.url
    }

    fun playVideo () {
        // Does nothing until setSlide has run, because slide starts as null.
        slide?.let { listener?.onSlideSelected(it) }
    }

    override fun onCleared() {
        super.onCleared()
    }

}
