/*
 * A callback that also collects disposables to run on teardown.
 */
package app.ui.bindings

import disposables.DisposableContainer

interface CallbackHost : DisposableContainer
