package livedata

import androidx.lifecycle.LiveData

/** Something that hands out the LiveData a binding observes. */
interface LiveDataHolder<T> {
    val liveData: LiveData<T>?
}
