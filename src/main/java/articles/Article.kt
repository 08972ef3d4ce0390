/*
 * Maps one feed entry's field map, as readFeedXml builds it, to article properties. Each property
 * takes the first present key in a fixed order of RSS, Atom and media tags.
 */
package articles

import dates.toDate

/**
 * One RSS item or Atom entry. sortKey is its date in ms, 0 when it has none.
 */
class Article(fields: Map<String, String>) {
    val id: String? = fields["guid"] ?: fields["yt:videoId"] ?: fields["id"] ?: fields["link"]
    val title: String? = fields["title"]
    val link: String? = fields["link"] ?: fields["link@href"]
    val description: String? = fields["description"] ?: fields["content:encoded"] ?: fields["summary"]
        ?: fields["content"] ?: fields["media:description"]
    val date: String? = fields["pubDate"] ?: fields["published"] ?: fields["updated"] ?: fields["dc:date"]
    val imageUrl: String? = fields["media:thumbnail@url"] ?: fields["media:content@url"] ?: fields["itunes:image@href"]
        ?: fields["enclosure@url"]?.takeIf { fields["enclosure@type"]?.startsWith("image") == true }
    /**
     * A missing date, or one that toDate turns into null, gives 0, so all undated articles share
     * the same key.
     */
    val sortKey: Long = date?.toDate()?.time ?: 0L
}
