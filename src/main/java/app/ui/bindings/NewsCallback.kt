/*
 * ContentCallback under its own name, taken by the news detail pager binding.
 */
package app.ui.bindings

import app.ui.bindings.ContentCallback

interface NewsCallback: ContentCallback
