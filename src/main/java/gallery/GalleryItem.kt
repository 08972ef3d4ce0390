package gallery

/** An image of a news article's gallery. */
class GalleryItem(val imageUrl: String?)
