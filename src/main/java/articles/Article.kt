package articles

/**
 * One item of an RSS feed (news or podcast) or one entry of an Atom feed (YouTube). date is the
 * feed's own text; sortKey is that date in epoch milliseconds, 0 when it cannot be read.
 */
class Article(
    val id: String?,
    val title: String?,
    val link: String?,
    val description: String?,
    val date: String?,
    val sortKey: Long,
    val imageUrl: String?,
    val enclosureUrl: String?,
    val enclosureType: String?,
    val duration: String?
)
