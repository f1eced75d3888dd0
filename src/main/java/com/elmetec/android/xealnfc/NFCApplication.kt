package com.elmetec.android.xealnfc

import android.app.ActivityManager
import androidx.work.a_2
import app.di3.BaseApplication
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import startup.HostValidator

@HiltAndroidApp class NFCApplication : BaseApplication(), a_2.b_2 {

    @Inject lateinit var initializers: HostValidator

    @Inject lateinit var workerFactory: k2.a_2

    override fun a(): a_2 {
        val builder = a_2.a_3()
        builder.a = workerFactory
        // The numeric value is passed to the builder as is.
        builder.b = 3
        return a_2(builder)
    }

    override fun onCreate() {
        super.onCreate()
        val myPid = android.os.Process.myPid()
        // runningAppProcesses can be null, which is why it is checked before iterating.
        val activityManager = getSystemService("activity") as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        // Skip initialization when running inside the ":phoenix" restart process.
        if (runningAppProcesses != null) {
            runningAppProcesses.forEach {
                if (it.pid == myPid && it.processName.endsWith(":phoenix")) {
                    // This returns after super.onCreate() has already run, so the ":phoenix"
                    // process gets base setup but none of the initializers.
                    return
                }
            }
        }
        // Initializers run in list order, each receiving this application.
        initializers.initializers.forEach {
            it.initialize(this)
        }
    }
}
