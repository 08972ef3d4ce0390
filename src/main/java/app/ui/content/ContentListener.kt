package app.ui.content

/** What a content view tells its host; it asks nothing of it yet. */
interface ContentListener
