package player;

import java.util.List;

/**
 * The app's audio player: a queue of services, the one playing now, its state and progress.
 */
public interface Player {
    MediaSource getCurrentSource();

    PlayerService getCurrentService();

    long getPositionMs();

    long getDurationMs();

    PlaybackEvent.PlaybackState getPlaybackState();

    int getProgress();

    int getBufferProgress();

    long positionFor(PlayerService service);

    ProgressProvider getProgressProvider();

    void addPlayerEventListener(PlayerEventListener listener);

    void removePlayerEventListener(PlayerEventListener listener);

    void addMetaDataListener(MetaDataListener listener);

    void removeMetaDataListener(MetaDataListener listener);

    void play();

    void pause();

    void stop();

    void seekTo(long positionMs);

    void playFrom(List<? extends PlayerService> services, int index);

    // The car's controls (Android Auto, see AutoPlaybackManager)

    List<PlayerService> getServiceList();

    void setServices(List<? extends PlayerService> services, int startIndex);

    void addServices(List<? extends PlayerService> services, int position);

    void addService(PlayerService service, MediaSource source);

    void removeService(PlayerService service, MediaSource source);

    void reset();

    void release();

    bh.Bearer getCurrentBearer();

    float getPlaybackSpeed();

    PlayerDetail getNotificationDetail();

    void setNotificationDetail(PlayerDetail detail);

    default boolean isPlaying() {
        return getPlaybackState() == PlaybackEvent.PlaybackState.PLAYING;
    }

    default boolean hasNext() {
        return getServiceList().indexOf(getCurrentService()) < getServiceList().size() - 1;
    }

    default boolean hasPrevious() {
        return getServiceList().indexOf(getCurrentService()) > 0;
    }

    default void next() {
        if (hasNext()) playFrom(getServiceList(), getServiceList().indexOf(getCurrentService()) + 1);
    }

    default void previous() {
        if (hasPrevious()) playFrom(getServiceList(), getServiceList().indexOf(getCurrentService()) - 1);
    }

    default void selectService(PlayerService service) {
        int index = getServiceList().indexOf(service);
        if (index >= 0) playFrom(getServiceList(), index); else playFrom(java.util.Collections.singletonList(service), 0);
    }

    default long getServiceDurationMs(PlayerService service) {
        Long duration = service.getDuration();
        return duration != null ? duration : -1L;
    }

    /** The sources open when they play: there is nothing to prepare. */
    default void prepare() {
    }

    /** The routes have no volume of their own to mute. */
    default void setMute(boolean mute) {
    }

    /** -1: the start time of a stream is not known. */
    default long getStartTimeMs() {
        return -1L;
    }
}
