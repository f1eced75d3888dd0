/*
 * Declares a final subclass of Gf.u_2 that adds no members of its own.
 */
package app.stub;

import Gf.u_2;

public final class StubScreen extends u_2 {
}
