package com.renvolia.framework.feed

import android.util.Xml
import articles.Article
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads the items of an RSS 2.0 feed (with the iTunes and Media RSS tags of podcasts) or the
 * entries of an Atom feed (as YouTube's channel and playlist feeds are), in document order.
 */
object RssParser {

    private val dateFormats = listOf("EEE, dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm:ss zzz", "dd MMM yyyy HH:mm:ss Z",
        "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

    fun parse(input: InputStream): List<Article> {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(input, null)
        val articles = mutableListOf<Article>()
        var fields: MutableMap<String, String>? = null
        var text = StringBuilder()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    val name = parser.name
                    if (name == "item" || name == "entry") fields = mutableMapOf()
                    fields?.let { f ->
                        val url = parser.getAttributeValue(null, "url")
                        when (name) {
                            "enclosure" -> {
                                url?.let { f["enclosure"] = it }
                                parser.getAttributeValue(null, "type")?.let { f["enclosureType"] = it }
                            }
                            "itunes:image", "media:thumbnail" -> (url ?: parser.getAttributeValue(null, "href"))?.let { f.putIfAbsent("image", it) }
                            "link" -> parser.getAttributeValue(null, "href")?.let { f.putIfAbsent("link", it) }
                        }
                    }
                    text = StringBuilder()
                }
                XmlPullParser.TEXT, XmlPullParser.CDSECT -> text.append(parser.text)
                XmlPullParser.END_TAG -> {
                    val f = fields ?: continue
                    val name = parser.name
                    if (name == "item" || name == "entry") {
                        articles += article(f)
                        fields = null
                    } else if (text.isNotBlank()) {
                        f.putIfAbsent(name, text.toString().trim())
                    }
                    text = StringBuilder()
                }
            }
        }
        return articles
    }

    private fun article(f: Map<String, String>): Article {
        val date = f["pubDate"] ?: f["published"] ?: f["updated"] ?: f["dc:date"]
        return Article(
            id = f["guid"] ?: f["yt:videoId"] ?: f["id"] ?: f["link"],
            title = f["title"] ?: f["media:title"],
            link = f["link"],
            description = f["description"] ?: f["content:encoded"] ?: f["media:description"] ?: f["summary"] ?: f["itunes:summary"],
            date = date,
            sortKey = date?.let { toMillis(it) } ?: 0L,
            imageUrl = f["image"] ?: f["enclosure"]?.takeIf { f["enclosureType"]?.startsWith("image") == true },
            enclosureUrl = f["enclosure"],
            enclosureType = f["enclosureType"],
            duration = f["itunes:duration"]
        )
    }

    private fun toMillis(date: String): Long? = dateFormats.firstNotNullOfOrNull { pattern ->
        runCatching { SimpleDateFormat(pattern, Locale.US).parse(date)?.time }.getOrNull()
    }
}
