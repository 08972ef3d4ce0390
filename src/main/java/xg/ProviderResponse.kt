package xg

import java.io.InputStream

/** The body of a fetched feed, handed to the feed's parser. */
class ProviderResponse(val inputStream: InputStream)

/** What a feed's parser made of a response. */
class HandlerResult<T> {
    var result: T? = null
}
