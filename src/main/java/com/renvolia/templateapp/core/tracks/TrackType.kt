/*
 * Title and artist of a song; either may be null.
 */
package com.renvolia.templateapp.core.tracks

/**
 * A song.
 */
interface TrackType {
    val title: String?
    val artist: String?
}
