/*
 * Disposable host that view binding functions use to register their cleanup.
 */
package app.ui.bindings

import app.disposable.DisposableHost

interface ViewCallback : DisposableHost
