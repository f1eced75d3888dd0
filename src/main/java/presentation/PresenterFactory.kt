/*
 * Declares how a Presenter is built from a Host and Args, with a shared default factory.
 */
package presentation

import args.Args
import host.Host

interface PresenterFactory {
    fun create(
        host: Host,
        args: Args,
    ): Presenter

    companion object {
        val DEFAULT: Presenter.DefaultPresenterFactory = Presenter.DefaultPresenterFactory()
    }
}
