/*
 * Carries one change from the player or a cast route: what happened, the playback state then, the
 * source type and optional extras. All values are fixed at construction and only read back.
 */
package player;

import android.os.Bundle;

/**
 * A change reported by the player or a route. Extras of PROGRESS events hold the int keys
 * "progress" and "buffer_progress".
 */
public class PlaybackEvent {
    /**
     * Cast device events report route changes; PLAYBACK and PROGRESS report the player's own
     * state.
     */
    public enum EventType {
        PLAYBACK, PROGRESS, COMPLETE, AD_STARTED, AD_COMPLETE, CAST_DEVICE_CONNECTED,
        CAST_DEVICE_DISCONNECTED, CAST_DEVICES_PRESENT, NO_CAST_DEVICES_PRESENT, UNKNOWN
    }

    public enum PlaybackState { PLAYING, BUFFERING, PAUSED, STOPPED, UNKNOWN }

    private final EventType type;
    private final PlaybackState state;
    private final MediaSourceType serviceType;
    /**
     * The Bundle is stored as given, not copied, so later changes by the sender show through
     * getExtras.
     */
    private final Bundle extras;

    public PlaybackEvent(Object sender, EventType type, PlaybackState state, MediaSourceType serviceType, Bundle extras) {
        this.type = type;
        this.state = state;
        this.serviceType = serviceType;
        this.extras = extras;
    }

    public EventType getType() {
        return type;
    }

    public PlaybackState getState() {
        return state;
    }

    public MediaSourceType getServiceType() {
        return serviceType;
    }

    public Bundle getExtras() {
        return extras;
    }
}
