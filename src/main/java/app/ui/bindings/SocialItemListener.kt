/*
 * Joins social item adapter callbacks with a disposable host for cleanup.
 */
package app.ui.bindings

import app.disposable.DisposableHost
import app.ui.social.SocialItemAdapter

interface SocialItemListener : SocialItemAdapter.Listener, DisposableHost
