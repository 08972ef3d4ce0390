/*
 * Another name for disposables.DisposableContainer; both denote one type.
 */
package app.disposable

typealias DisposableHost = disposables.DisposableContainer
