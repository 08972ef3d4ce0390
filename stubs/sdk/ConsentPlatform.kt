// Stand-in for the consent platform SDK (Didomi / Sourcepoint), which cannot be had here: its states.
package cmp

object ConsentPlatform {
    enum class State { NOT_INITIALISED, INITIALISED }
}
