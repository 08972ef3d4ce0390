/*
 * Callback type for the schedule days binding; it adds nothing beyond being a disposable
 * container.
 */
package app.ui.bindings

import disposables.DisposableContainer

interface ScheduleDaysCallback : DisposableContainer
