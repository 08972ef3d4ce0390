package articles

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.InputStream

/**
 * The fields of one RSS or Atom document: those of the channel and those of each item (RSS) or
 * entry (Atom). A field is keyed by its tag name as written ("itunes:image"), or "tag@attribute"
 * for an attribute; the first occurrence wins.
 */
class FeedXml(val channel: Map<String, String>, val items: List<Map<String, String>>)

fun readFeedXml(input: InputStream): FeedXml {
    val parser = XmlPullParserFactory.newInstance().newPullParser()
    parser.setInput(input, null)
    val channel = HashMap<String, String>()
    val items = ArrayList<Map<String, String>>()
    var item: HashMap<String, String>? = null
    val texts = ArrayList<StringBuilder>()
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
        when (parser.eventType) {
            XmlPullParser.START_TAG -> {
                if (parser.name == "item" || parser.name == "entry") {
                    item = HashMap()
                } else {
                    val fields = item ?: channel
                    for (i in 0 until parser.attributeCount) {
                        fields.getOrPut("${parser.name}@${parser.getAttributeName(i)}") { parser.getAttributeValue(i) }
                    }
                }
                texts.add(StringBuilder())
            }
            XmlPullParser.TEXT -> texts.lastOrNull()?.append(parser.text)
            XmlPullParser.END_TAG -> {
                val text = texts.removeAt(texts.size - 1).toString().trim()
                if (parser.name == "item" || parser.name == "entry") {
                    item?.let { items.add(it) }
                    item = null
                } else if (text.isNotEmpty()) {
                    (item ?: channel).getOrPut(parser.name) { text }
                }
            }
        }
    }
    return FeedXml(channel, items)
}
