package feedconfig

import request.FeedRequestProvider
import resources.BundledDescriptor

/**
 * How a feed is fetched, and the copy bundled with the app to fall back on when it cannot be.
 */
class FeedConfig(val requestProvider: FeedRequestProvider, val bundledResource: BundledDescriptor? = null)
