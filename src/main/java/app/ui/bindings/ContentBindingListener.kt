/*
 * Adds nothing to ContentListener, so content bindings refer to listeners by this type.
 */
package app.ui.bindings

import app.ui.content.ContentListener

interface ContentBindingListener : ContentListener
