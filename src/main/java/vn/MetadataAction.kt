package vn

/** One entry of an item's action sheet. */
class MetadataAction
