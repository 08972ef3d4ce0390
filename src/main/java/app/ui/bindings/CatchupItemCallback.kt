/*
 * Joins the catch-up adapter's callback and a disposable container into one type for the catch-up
 * list binding.
 */
package app.ui.bindings

import catchup.CatchupItemAdapter
import disposables.DisposableContainer

interface CatchupItemCallback : CatchupItemAdapter.Callback, DisposableContainer
