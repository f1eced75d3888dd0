/*
 * Mutex() returns a new HostValidator(false), and NO_OWNER is a named u_2 marker.
 */
package app.sync

import Gf.u_2

fun Mutex(): HostValidator =
    HostValidator(false)

internal val NO_OWNER: u_2 = u_2("NO_OWNER")
