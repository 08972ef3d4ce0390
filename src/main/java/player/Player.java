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

    PlayerListenerRegistry getProgressProvider();

    void addPlayerEventListener(PlayerEventListener listener);

    void removePlayerEventListener(PlayerEventListener listener);

    void addMetaDataListener(MetaDataListener listener);

    void removeMetaDataListener(MetaDataListener listener);

    void play();

    void pause();

    void stop();

    void seekTo(long positionMs);

    void playFrom(List<? extends PlayerService> services, int index);
}
