/*
 * Exposes one StringBuilderHelper, built with argument 5, as an interface constant, which Java
 * makes implicitly public, static and final.
 */
package app.inspection;

import app.common.StringBuilderHelper;

public interface ConstantsHolder {
    StringBuilderHelper SHARED_INSTANCE = new StringBuilderHelper(5);
}
