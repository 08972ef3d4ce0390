/*
 * Keeps a hero slide for an image slide and exposes its url; setSlide is the only way to change
 * it, and cleanUp adds nothing beyond the base class.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.image1

import com.renvolia.templateapp.core.startup.Startup

import lj.BaseViewModel

class Image1VM : BaseViewModel<Any>() {

    var url: String? = null
        private set
    private var slide: Startup.Station.Feature.HeroSlide? = null

    fun setSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        this.url = this.slide?.url
    }

    override fun cleanUp() {
        super.cleanUp()
    }

}
