/*
 * Joins the content adapter's callback with a disposable container, so one object fills both
 * roles.
 */
package app.ui.bindings

import content.ContentAdapter
import disposables.DisposableContainer

interface ContentCallback : ContentAdapter.Callback, DisposableContainer
