package mvvm

import androidx.lifecycle.MutableLiveData

/**
 * A value the bindings observe through liveData; update sets it on the main thread.
 */
class ObservableValue<T> {

    val liveData = MutableLiveData<T>()

    fun update(value: T) {
        liveData.value = value
    }
}
