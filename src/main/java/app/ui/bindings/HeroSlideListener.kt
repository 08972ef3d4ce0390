/*
 * Joins hero slide callbacks with a disposable host so bindings can register cleanup.
 */
package app.ui.bindings

import app.disposable.DisposableHost
import app.ui.hero.HeroSlideCallback

interface HeroSlideListener : HeroSlideCallback, DisposableHost
