/*
 * DisposeHost is another name for DisposableContainer, so values of either type interchange.
 */
package dispose

typealias DisposeHost = disposables.DisposableContainer
