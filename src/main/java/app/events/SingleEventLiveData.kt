package app.events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.M_2
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData that hands each value set or posted to at most one observer delivery.
 */
class SingleEventLiveData<T> : M_2<T>() {

    val pending = AtomicBoolean(false)

    /**
     * Every observer is wrapped so delivery goes through the pending check in kind 0.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, ObserverAdapter(MultiActionLambda(0, this, observer)))
    }

    /**
     * The flag is raised before delivery so the wrapped observer sees it when the value arrives.
     */
    override fun i(value: T?) {
        pending.set(true)
        super.i(value)
    }

    override fun l(value: T?) {
        pending.set(true)
        super.l(value)
    }

    class ObserverAdapter<T>(
        private val action: MultiActionLambda
    ) : Observer<T>, FunctionAdapter {
        override val functionDelegate: Function<*>
            get() = action

        /**
         * Two wrappers are equal when their delegates are equal, which lets an observer be found
         * and removed by its wrapper.
         */
        override fun equals(other: Any?): Boolean {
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
