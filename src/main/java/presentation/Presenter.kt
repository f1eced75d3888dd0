/*
 * Supplies a factory that builds a Presenter and ignores the host and args. All factory instances
 * compare equal.
 */
package presentation

import args.Args
import host.Host

class Presenter {
    class DefaultPresenterFactory : PresenterFactory {
        override fun create(
            host: Host,
            args: Args,
        ): Presenter = Presenter()

        override fun equals(other: Any?): Boolean = other is DefaultPresenterFactory

        override fun hashCode(): Int = this::class.java.hashCode()
    }
}
