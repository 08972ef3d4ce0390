/*
 * Connects a LiveDataSource of hero slides to a ViewPager2 and advances it on a timer.
 * bindHeroSlides builds a HeroSlidesAdapter from the current slides and keeps it updated through
 * an observer. It then starts a ten-second ticker held at file level. The disposable registered
 * with the callback removes the observer, releases the adapter, cancels the ticker and detaches
 * the adapter. While a ticker is running, a later binding starts no new one.
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.data.LiveDataSource
import app.disposable.Disposable
import app.ui.hero.HeroSlidesAdapter
import com.renvolia.templateapp.core.startup.Startup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

/**
 * Bind hero slides to a ViewPager2 with an observable data source.
 * When the list of hero slides changes then the new list will automatically
 * be applied to the adapter.
 */
fun ViewPager2.bindHeroSlides(
    slides: LiveDataSource<List<Startup.Station.Feature.HeroSlide>>?,
    callback: HeroSlideListener?,
    lifecycleOwner: LifecycleOwner?
) {
    lifecycleOwner?.let { _lifecycleOwner ->
        val slideList = slides?.liveData?.value ?: emptyList()
        // Swiping is enabled only with two or more slides, and the observer applies the same rule
        // on each update.
        isUserInputEnabled = slideList.size > 1
        val adapter = HeroSlidesAdapter(_lifecycleOwner, slideList, callback)
        val observer = Observer<List<Startup.Station.Feature.HeroSlide>> { newSlides ->
            isUserInputEnabled = newSlides.size > 1
            adapter.setSlides(newSlides)
        }
        // observeForever is not tied to the lifecycle, so only the disposable below removes this
        // observer.
        slides?.liveData?.observeForever(observer)
        this.adapter = adapter
        startSlideScrollTimer(adapter)
        callback?.addDisposable(object : Disposable {
            override fun dispose() {
                slides?.liveData?.removeObserver(observer)
                adapter.release()
                stopHeroSlides()
                this@bindHeroSlides.adapter = null
            }
        })
    }
}

/**
 * Hero slides timer
 */
private var slideScrollTicker: ReceiveChannel<Unit>? = null

/**
 * Start the hero slide scroll timer
 */
private fun ViewPager2.startSlideScrollTimer(adapter: HeroSlidesAdapter) {
    // A new ticker is created only when none exists or the last one was closed. Otherwise the call
    // does nothing.
    if (slideScrollTicker == null || slideScrollTicker!!.isClosedForReceive) {
        // The first tick comes after 10000 ms and the rest follow every 10000 ms.
        val scrollTicker = ticker(10000, 10000)
        slideScrollTicker = scrollTicker
        CoroutineScope(Dispatchers.Main).launch {
            for (tick in scrollTicker) {
                if (adapter.items.size > 1) {
                    // Wraps around to the first slide. With 3 items at position 2, the next
                    // position is (2 + 1) % 3 = 0.
                    currentItem = (currentItem + 1) % adapter.itemCount
                }
            }
        }
    }
}

/**
 * Stop the hero slide scroll timer
 */
private fun stopSlideScrollTimer() {
    slideScrollTicker?.cancel()
    slideScrollTicker = null
}

/**
 * Public way to cancel the shared ticker. The binding's disposable also calls it.
 */
fun stopHeroSlides() {
    stopSlideScrollTimer()
}
