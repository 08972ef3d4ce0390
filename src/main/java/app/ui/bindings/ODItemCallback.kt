package app.ui.bindings

import app.ui.od.ODItemAdapter
import disposables.DisposableContainer

/**
 * Joins episode list callbacks with disposables, so the view's release can be registered.
 */
interface ODItemCallback : ODItemAdapter.Callback, DisposableContainer
