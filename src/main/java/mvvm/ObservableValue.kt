package mvvm

import androidx.lifecycle.MutableLiveData
import livedata.LiveDataHolder

/**
 * A value the bindings observe through liveData; update sets it on the main thread.
 */
class ObservableValue<T> : LiveDataHolder<T> {

    override val liveData = MutableLiveData<T>()

    fun update(value: T) {
        liveData.value = value
    }
}
