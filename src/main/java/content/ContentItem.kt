package content

/** Content the user can share: a title and the text that goes with it. */
class ContentItem(val title: String?, val text: String?)
