/*
 * Names livedata.LiveDataHolder in this package; both are one type.
 */
package app.data

typealias LiveDataSource<T> = livedata.LiveDataHolder<T>
