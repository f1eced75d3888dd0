/*
 * Produces a SetDpoConfig from createDefault each time invoke is called, taking no input.
 */
package com.elmetec.android.xealnfc.service.command;

import functions.Thunk;

public final class SetDpoConfigSupplier implements Thunk {
    @Override // functions.Thunk
    public final Object invoke() {
        return SetDpoConfig.createDefault();
    }
}
