/*
 * Adapts one paramObject to many callback interfaces, each casting it to the type it needs, while
 * paramInt matters only to invoke. The create methods build a FrameworkOpenHelper from a Context
 * or return a fixed network listener; the other overrides apply an OETF, forward failures to
 * HiddenActivity, clear a store, or conditionally call scope.a.
 */
package app.callbacks4

import android.content.Context
import androidx.credentials.playservices.HiddenActivity
import call.NetworkCall
import colorspace.ColorTransfers
import colorspace.DoubleFunction
import colorspace.RgbSpace
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import events.PlayerEventSink
import framework.FrameworkOpenHelper
import io.sentry.c1_2
import net.NetworkEventListener
import player.PlayerEventInfo
import player.PlayerEvents.MediaPlayerCallback
import scheduling.UserIdentityDao
import sqlite.OpenHelper
import sync.SyncGuard
import util.ListenerRegistry

class DatabaseCallbackAdapter(val paramObject: Any?, val paramInt: Int) :
    SyncGuard.CriticalSection, OnFailureListener, io.sentry.r0_2, DoubleFunction, BottomNavigationView.b_2,
    ListenerRegistry.Event<Any?>, OpenHelper.Factory, NetworkEventListener.Factory {

    // The registration is not kept; only the event info is dispatched.
    constructor(registration: PlayerEventSink.Registration, info: PlayerEventInfo) : this(info, 2)

    /**
     * Rejects a null or empty name with IllegalArgumentException before any helper is built;
     * otherwise passes context, name and callback plus two true flags to FrameworkOpenHelper.
     */
    override fun create(configuration: OpenHelper.Configuration): OpenHelper {
        val context = paramObject as Context
        val callback = configuration.callback
        val name = configuration.name
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(context, name, callback, true, true)
    }

    /**
     * Ignores the call argument and returns the same listener instance every time.
     */
    override fun create(observer: NetworkCall): NetworkEventListener = paramObject as NetworkEventListener.Default

    /**
     * Branch 2, set by the secondary constructor, forwards the event info to a PlayerEventSink; 0
     * and 1 pass the config or the owner's error to a MediaPlayerCallback.
     */
    override operator fun invoke(view: Any?) {
        when (paramInt) {
            0 -> { (view as MediaPlayerCallback).onConfigChanged((paramObject as MapConfigViewModel).config) }
            1 -> { (view as MediaPlayerCallback).onErrorChanged((paramObject as ErrorKind.Listener).owner.error) }
            else -> {
                val sink = view as PlayerEventSink
                val info = paramObject as PlayerEventInfo
                sink.onEvent(info)
            }
        }
    }

    override fun apply(input: Double): Double = ColorTransfers.applyOetf(paramObject as RgbSpace, input)

    override fun onFailure(paramException: Exception) = HiddenActivity.`$r8$lambda$piSmIePRzcbBAl0LmfpYTsqgRKc`(
        paramObject as HiddenActivity,
        paramException
    )

    /**
     * Clears the DAO's store and returns null as the section's result.
     */
    override fun execute(): Any? {
        (paramObject as UserIdentityDao).store.clear()
        return null
    }

    override fun d(scope: io.sentry.q0_2) {
        val tracer = paramObject as c1_2
        // Uses reference identity: scope.a runs only when scope.b is this exact tracer, with the
        // check and the call both made while holding scope.n.
        synchronized(scope.n) {
            if (scope.b === tracer)
                scope.a()
        }
    }
}
