/*
 * Joins the feature-selection callback with ContentCallback, whose addDisposable the belt binding
 * uses for teardown.
 */
package app.ui.bindings

import contentbelt.OnFeatureSelectedCallback
import app.ui.bindings.ContentCallback

interface ContentBeltCallback: OnFeatureSelectedCallback, ContentCallback
