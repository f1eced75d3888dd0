/*
 * Delivers each set or posted value at most once across all observers. setValue and postValue
 * raise the pending flag. Every observer is wrapped so that only the first one to clear the flag
 * with compareAndSet receives the value. An observer added after delivery gets nothing until a new
 * value is set.
 */
package app.events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.FunctionAdapter

class SingleEventLiveData<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, ObserverAdapter<T> { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value as T) }.also { it.source = observer })
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    override fun postValue(value: T?) {
        pending.set(true)
        super.postValue(value)
    }

    class ObserverAdapter<T>(
        private val action: (Any?) -> Unit
    ) : Observer<T>, FunctionAdapter {
        internal var source: Observer<*>? = null

        override fun getFunctionDelegate(): Function<*> = action

        override fun equals(other: Any?): Boolean {
            // Treating the wrapped source as equal lets the original observer be matched against
            // its adapter.
            if (other != null && other === source) return true
            if (other is Observer<*> && other is FunctionAdapter) {
                return functionDelegate == other.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int = functionDelegate.hashCode()

        override fun onChanged(value: T) {
            action(value)
        }
    }

}
