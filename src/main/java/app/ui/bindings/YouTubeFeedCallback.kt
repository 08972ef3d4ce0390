/*
 * ContentCallback under its own name, taken by the YouTube detail pager binding.
 */
package app.ui.bindings

import app.ui.bindings.ContentCallback

interface YouTubeFeedCallback: ContentCallback
