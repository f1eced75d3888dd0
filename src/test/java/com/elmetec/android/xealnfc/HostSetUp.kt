package com.elmetec.android.xealnfc

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import standin.keystore.AndroidKeyStoreStandIn

/** The tests' shared set-up of the host (the device), before any test runs: its AndroidKeyStore (pom.xml names this listener). */
class HostSetUp : RunListener() {
    override fun testRunStarted(description: Description?) = AndroidKeyStoreStandIn.install()
}
