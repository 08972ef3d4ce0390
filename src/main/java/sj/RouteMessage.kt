package sj

import androidx.mediarouter.media.MediaRouter

/**
 * The cast route a notification tells of.
 */
class RouteMessage(val route: MediaRouter.RouteInfo)
