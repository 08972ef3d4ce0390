/*
 * DisposeListener is another name for Disposable, so a lambda converts to either.
 */
package dispose

typealias DisposeListener = disposables.Disposable
