/*
 * Acts as a one-argument function reference bound to a receiver, with its body chosen by kind.
 * Kind 0 takes a set of table ids and calls each observer wrapper of an androidx.room.c_2 receiver
 * whose own ids intersect that set. Every other kind takes a na.d_2 event and reports an outcome
 * through the receiver's e.
 */
package app.callbacks

import java.util.concurrent.locks.ReentrantLock

/**
 * Bound function reference whose body is chosen by [kind].
 */
class InvalidationFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    kind: Int
) : kotlin.jvm.internal.k_2(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    val kind: Int

    init {
        this.kind = kind
    }

    override fun invoke(arg0: Any?): Any? {
        when (kind) {
            0 -> {
                val tableIds = arg0 as Set<Int>
                val tracker = this.receiver as androidx.room.c_2
                val lock: ReentrantLock = tracker.e
                lock.lock()
                // The lock is held only while af.v_2.z0 runs over d.values; the wrappers are then
                // called with it released.
                val observers = try {
                    af.v_2.z0(tracker.d.values) as Iterable<androidx.room.f_2>
                } finally {
                    lock.unlock()
                }
                for (wrapper in observers) {
                    val shouldInvalidate: Set<String>
                    // With several ids, names are picked by position: the element of c at each
                    // index whose id in b is in tableIds. For example, b = [4, 7, 9], c = [x, y,
                    // z] and tableIds = {7, 9} give {y, z}. With exactly one id, d is used whole
                    // when that id is present.
                    if (wrapper.b.size == 0) {
                        shouldInvalidate = af.z_2.a
                    } else if (wrapper.b.size != 1) {
                        val builder = bf.g_2<String>()
                        var idx = 0
                        for (tableId in wrapper.b) {
                            if (tableIds.contains(tableId)) {
                                builder.add(wrapper.c[idx])
                            }
                            idx += 1
                        }
                        shouldInvalidate = Ef.h_2.o(builder)
                    } else {
                        shouldInvalidate = if (tableIds.contains(wrapper.b[0])) {
                            wrapper.d
                        } else {
                            af.z_2.a
                        }
                    }
                    // A wrapper is called only when at least one of its names was picked.
                    if (shouldInvalidate.isNotEmpty()) {
                        wrapper.a.a(shouldInvalidate)
                    }
                }
                return Unit
            }
        }
        val event = arg0 as na.d_2
        val thisRef = this.receiver as com.stripe.android.paymentsheet.l
        val isCompleted = event is na.d_2.b_2
        val paymentResult = if (isCompleted) event as na.d_2.b_2 else null
        val result = paymentResult?.a
        val isCanceled = event is na.d_2.a_2
        // Only a cancel with reason BackPressed takes the branch below, which emits a_3.a and is
        // the one path that never calls d.a().
        val backPressed = isCanceled && (event as na.d_2.a_2).a == na.d_2.a_2.b_2.BackPressed
        val events = thisRef.e
        val confirmation = thisRef.d

        if (result != null) {
            events.c(com.stripe.android.paymentsheet.l.a_2.g_2(result))
            confirmation.a()
        } else if (backPressed) {
            events.c(com.stripe.android.paymentsheet.l.a_2.a_3.a)
        } else {
            val type: Ya.e_2
            // A completed event reaches here only when its a is null. A c_2 event carries its a
            // into Ya.e_2.c_2, and any other subtype throws NoWhenBranchMatchedException.
            if (isCompleted) {
                type = Ya.e_2.b_2.a
            } else if (isCanceled) {
                type = Ya.e_2.a_2.a
            } else if (event is na.d_2.c_2) {
                type = Ya.e_2.c_2(event.a)
            } else {
                throw NoWhenBranchMatchedException()
            }
            events.c(com.stripe.android.paymentsheet.l.a_2.c_2(type))
            confirmation.a()
        }
        return Unit
    }
}
