package com.renvolia.templateapp.core.tracks

import app.playback.PlaybackController
import player.PlayerService
import service.ServiceSource

/** A track's preview: the clip the tracks feed names for it. */
class TrackPreview(track: TrackType) : PlayerService {
    override val id = (track as? NowPlaying)?.trackPreviewUrl
    override val title = track.title
    override val imageUrl = (track as? NowPlaying)?.trackImageUrl
    override val sourceForService: ServiceSource
        get() = ServiceSource.Item(PlaybackController.createPlayerMedia(id))
}
