/*
 * Another Disposer alias of Disposable, so the il and disposal names interchange.
 */
package il

typealias Disposer = disposables.Disposable
