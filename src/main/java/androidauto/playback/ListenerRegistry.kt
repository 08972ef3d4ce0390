package androidauto.playback

/** The car listeners registered with the manager. */
class ListenerRegistry
