/*
 * Marker type over ContentCallback for the feature feed pager binding.
 */
package app.ui.bindings

import app.ui.bindings.ContentCallback

interface FeedsCallback: ContentCallback
