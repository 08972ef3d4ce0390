package player;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import service.ServiceSource;
import session.PlayerSession;

/**
 * One playable item (station, on-demand item, episode, recording). It plays on the process-wide
 * player unless it names another.
 */
public interface PlayerService {
    Set<PlayerService> FAILED = Collections.newSetFromMap(new WeakHashMap<>());

    String getTitle();

    String getImageUrl();

    ServiceSource getSourceForService();

    default String getId() {
        return null;
    }

    default String getDescription() {
        return null;
    }

    default Integer getImageErrorRes() {
        return null;
    }

    default Long getDuration() {
        return null;
    }

    default Player getPlayer() {
        return PlayerSession.INSTANCE;
    }

    default boolean getAllSourcesFailedSate() {
        return FAILED.contains(this);
    }

    default void setAllSourcesFailedSate(boolean failed) {
        if (failed) FAILED.add(this);
        else FAILED.remove(this);
    }

    default boolean hasFailed() {
        return getAllSourcesFailedSate();
    }

    default void play() {
        getPlayer().playFrom(Collections.singletonList(this), 0);
    }

    static void play(PlayerService service) {
        service.play();
    }
}
