/*
 * Lets this package say Disposable for disposables.Disposable; same type.
 */
package app.disposable

typealias Disposable = disposables.Disposable
