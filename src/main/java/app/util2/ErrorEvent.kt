/*
 * One value field serves every implemented interface, and each member casts it to the type it
 * needs. The constructor chosen decides which members work. The no-arg form supplies a byte buffer
 * for the write methods, while the other forms hold a context, request, listener, name or provider
 * for the matching callback. Calling a member whose cast does not fit the stored value throws
 * ClassCastException.
 */
package app.util2

import analytics.events.AnalyticsEvent
import android.content.Context
import app.config.AppCoroutineDispatchers
import bindings.CombinedFactory
import bindings.DependentFactory
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.internal.wallet.zzy
import com.google.android.gms.tasks.TaskCompletionSource
import crypto.EncodableObject
import factory.IndexedFactory
import inject.ModuleInstanceFactory
import io.sentry.android.navigation.SentryNavigationListener
import io.sentry.q0_2
import io.sentry.r0_2
import logic.RootFactory
import module.ComponentModule
import provider.ValueProvider
import scoped.ScopedProviders
import source.SourceFactory
import wallet.WalletRequest
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Holds a single value that each implemented callback reads as its own type.
 */
class SharedValueHolder : r0_2, ValueProvider<Context>, AnalyticsEvent, p_2<zzy, TaskCompletionSource<Any>> {

    /**
     * It is set once by whichever constructor runs; it is never reassigned.
     */
    @JvmField
    val value: Any?

    constructor() {
        // This buffer is what writeEncodable, writeBytes and writeInt append to.
        value = ByteArrayOutputStream()
    }

    constructor(value: Any?) {
        this.value = value
    }

    /**
     * Builds a chain of cached providers in dependency order: each factory takes the providers
     * made before it, so the root provider stored in value depends on all of them.
     */
    constructor(module: ComponentModule) {
        val moduleInstance = ModuleInstanceFactory(module)
        val indexedProvider = ScopedProviders.cached(IndexedFactory(moduleInstance, 5))
        val dependentProvider = ScopedProviders.cached(DependentFactory(moduleInstance, indexedProvider))
        val sourceProvider = ScopedProviders.cached(SourceFactory(moduleInstance))
        val combinedProvider = ScopedProviders.cached(CombinedFactory(dependentProvider, sourceProvider, moduleInstance))
        value = ScopedProviders.cached(RootFactory(combinedProvider))
    }

    constructor(dispatchers: AppCoroutineDispatchers) {
        value = dispatchers
    }

    /**
     * This works only when the stored value is a Context.
     */
    override fun get(): Context = value as Context

    override fun accept(client: zzy, source: TaskCompletionSource<Any>) {
        // The stored value must be a WalletRequest; the completion source goes to the client
        // unchanged.
        client.zzs(value as WalletRequest, source)
    }

    fun writeEncodable(encodable: EncodableObject) {
        try {
            (value as ByteArrayOutputStream).write(encodable.encoded)
        } catch (e: Exception) {
            // Any failure is rethrown unchecked, keeping the original message and cause.
            throw RuntimeException(e.message, e)
        }
    }

    fun writeBytes(bytes: ByteArray) {
        try {
            (value as ByteArrayOutputStream).write(bytes)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    override fun d(scope: q0_2) {
        synchronized(scope.n) {
            // Under the lock on scope.n, a() is called only when scope.b equals c of the listener
            // held in value.
            if (scope.b == (value as SentryNavigationListener).c) {
                scope.a()
            }
        }
    }

    /**
     * The event carries no parameters.
     */
    override fun getParams(): Map<String, Any>? = null

    fun getFile(path: String): File = File(path)

    // Writes the value as four big-endian bytes
    fun writeInt(i: Int) {
        val stream = value as ByteArrayOutputStream
        // For example, i = 258 (0x00000102) writes the bytes 0, 0, 1, 2; the shifts are unsigned,
        // so negative values keep their sign bits in the first byte.
        stream.write((i ushr 24).toByte().toInt())
        stream.write((i ushr 16).toByte().toInt())
        stream.write((i ushr 8).toByte().toInt())
        stream.write(i.toByte().toInt())
    }

    /**
     * The event name is the stored value, so it must have been built from a String.
     */
    override fun getEventName(): String = value as String
}
