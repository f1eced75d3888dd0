/*
 * Has no members beyond a private constructor, so it can never be instantiated.
 */
package com.bravirix.localinterface;

public final class LocalInterfaceResources {
    private LocalInterfaceResources() {
        // Disallow constructing
    }
}
