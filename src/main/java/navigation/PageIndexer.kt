/*
 * PageIndexer is another name for Navigator, not a separate type.
 */
package navigation

typealias PageIndexer = Navigator
