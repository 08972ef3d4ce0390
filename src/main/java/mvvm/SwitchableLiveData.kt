package mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import livedata.LiveDataHolder

/**
 * Follows one source LiveData at a time; setSource stops following the previous one.
 */
class SwitchableLiveData<T> : MediatorLiveData<T>(), LiveDataHolder<T> {
    override val liveData get() = this

    private var source: LiveData<T>? = null

    fun setSource(source: LiveData<T>) {
        this.source?.let { removeSource(it) }
        this.source = source
        addSource(source) { value = it }
    }
}
