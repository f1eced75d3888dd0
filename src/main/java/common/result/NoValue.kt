/*
 * Because the initializer throws NullPointerException, construction always fails, so the equals,
 * hashCode and toString overrides can never run on an instance.
 */
package common.result

// Every member fails; instances cannot be created.
class NoValue {
    init {
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is NoValue) throw NullPointerException()
        return false
    }

    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = throw NullPointerException()
}
