/*
 * Joins the on-demand channels adapter's callback with a disposable container, so one object fills
 * both roles.
 */
package app.ui.bindings

import disposables.DisposableContainer
import odchannels.OdChannelsAdapter

interface OdChannelsCallback : OdChannelsAdapter.Callback, DisposableContainer
