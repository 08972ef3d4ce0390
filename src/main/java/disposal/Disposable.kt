/*
 * Gives the disposal package the shared Disposable interface under the same name.
 */
package disposal

typealias Disposable = disposables.Disposable
