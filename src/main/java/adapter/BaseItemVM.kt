package adapter

import hero.HeroMetadata
import lj.BaseViewModel

/**
 * Base of the hero slides that report to a navigator and describe what they show.
 */
abstract class BaseItemVM<N> : BaseViewModel<N>() {

    var navigator: N?
        get() = listener
        set(value) {
            listener = value
        }

    open fun getHeroMetadata(): HeroMetadata = HeroMetadata(null, null, null, "", "")
}
