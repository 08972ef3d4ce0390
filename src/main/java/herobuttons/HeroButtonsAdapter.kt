package herobuttons

/** The hero buttons' adapter; its callback declares nothing the screens must answer. */
abstract class HeroButtonsAdapter {
    interface Callback
}
