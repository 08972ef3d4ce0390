package player;

/**
 * Told when the player's current service or its media source changes. Listeners take the pair
 * they need.
 */
public interface MetaDataListener {
    default void onEvent(PlayerService service) {
    }

    default void onInfoChanged(MediaSource info) {
    }

    default void onServiceChanged(PlayerService service) {
        onEvent(service);
    }

    default void onMediaSourceChanged(MediaSource source) {
        onInfoChanged(source);
    }
}
