/*
 * An episodes adapter callback that also collects disposables for teardown.
 */
package app.ui.bindings

import disposables.DisposableContainer
import schedule.EpisodesAdapter

interface EpisodesCallback : EpisodesAdapter.Callback, DisposableContainer
