/*
 * Joins the categories adapter's callback and a disposable container into the type the categories
 * binding expects.
 */
package app.ui.bindings

import categories.CategoriesAdapter
import disposables.DisposableContainer

interface CategoriesCallback : CategoriesAdapter.Callback, DisposableContainer
