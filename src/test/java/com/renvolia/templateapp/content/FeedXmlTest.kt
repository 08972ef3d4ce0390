/*
 * Parses one small RSS document and one small Atom document with readFeedXml, then checks the
 * channel title and the fields each Article takes from its item: title, id, image, link and a date
 * sort key.
 */
package com.renvolia.templateapp.content

import articles.Article
import articles.readFeedXml
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedXmlTest {

    @Test
    fun rssAndAtomItemsGiveFieldsAndDateSortKeys() {
        // The first item has a guid, an escaped ampersand and a media thumbnail. The second has no
        // guid, so its link becomes its id, and its date uses GMT with a one-digit day.
        val rss = """<rss xmlns:media="m"><channel><title>C</title><item><title>A &amp; B</title><guid>g1</guid>
            <pubDate>Tue, 02 Jan 2024 10:00:00 +0000</pubDate><media:thumbnail url="http://i/1.png"/></item>
            <item><title>Old</title><link>http://l/2</link><pubDate>Mon, 1 Jan 2024 10:00:00 GMT</pubDate></item></channel></rss>"""
        val xml = readFeedXml(rss.byteInputStream())
        val items = xml.items.map { Article(it) }
        assertEquals("C", xml.channel["title"])
        assertEquals(listOf("A & B", "Old"), items.map { it.title })
        assertEquals(listOf("g1", "http://l/2"), items.map { it.id })
        assertEquals("http://i/1.png", items[0].imageUrl)
        // The two pubDates are exactly one day apart, so their sort keys differ by 86,400,000 ms.
        assertEquals(86_400_000L, items[0].sortKey - items[1].sortKey)

        val atom = """<feed xmlns:yt="y"><entry><yt:videoId>v1</yt:videoId><title>T</title><link rel="alternate" href="http://y/v1"/>
            <published>2024-01-02T10:00:00+00:00</published></entry></feed>"""
        val entry = Article(readFeedXml(atom.byteInputStream()).items.single())
        assertEquals(listOf("v1", "http://y/v1"), listOf(entry.id, entry.link))
        // The Atom published time is the same instant as the first RSS item's date, so the two
        // formats give equal sort keys.
        assertEquals(items[0].sortKey, entry.sortKey)
    }
}
