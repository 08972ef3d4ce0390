/*
 * Disposer is another name for Disposable, so the two types interchange freely.
 */
package disposal

typealias Disposer = disposables.Disposable
