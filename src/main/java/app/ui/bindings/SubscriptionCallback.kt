/*
 * Adds no members beyond those DisposeHost declares.
 */
package app.ui.bindings

import dispose.DisposeHost

interface SubscriptionCallback : DisposeHost {

}
