package vn

/** What an item's action sheet is about. */
class Metadata
