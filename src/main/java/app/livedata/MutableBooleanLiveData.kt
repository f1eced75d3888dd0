package app.livedata

import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData that starts with a value; set() replaces it (main thread) so bound views and
 * observers see the change.
 */
open class MutableBooleanLiveData<T>(initial: T) : MutableLiveData<T>(initial) {

    fun set(value: T) {
        this.value = value
    }
}
