package com.renvolia.templateapp.core.tracks

/**
 * A track of the tracks feed, read from its JSON by field name; trackPreviewUrl is its clip's.
 */
class NowPlaying(val trackTitle: String?, val trackArtist: String?, val trackImageUrl: String?, val trackPreviewUrl: String? = null) : TrackType {
    override val title: String?
        get() = trackTitle
    override val artist: String?
        get() = trackArtist
}
