/*
 * Joins the hero buttons adapter's callback with a disposable container, so one object fills both
 * roles.
 */
package app.ui.bindings

import disposables.DisposableContainer
import herobuttons.HeroButtonsAdapter

interface HeroButtonsCallback : HeroButtonsAdapter.Callback, DisposableContainer
