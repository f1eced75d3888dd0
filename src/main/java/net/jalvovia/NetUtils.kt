/*
 * Groups stateless helpers for the networking code. It parses JWK members from a decoded JSON map,
 * creates Signature instances, adapts streams and sockets to okio, formats log messages and awaits
 * a Play services Task from a coroutine. It also unpacks pairs of floats packed into Longs to
 * build a Rect. The object holds no mutable state, so its methods can be called in any order.
 * MixedMultipartBody builds its output through sink and asBufferedSink.
 */
package net.jalvovia

import app.onboarding.CertChainUtils
import app.onboarding.StringCollator
import db.SQLiteStatement
import scope.NamedScope
import scope.ScopeResolver
import scope.Scopes
import json.ChargerDao
import context.CoroutineContext
import geometry.Rect
import googlepay.TaskExecutors
import android.util.Log
import com.google.android.gms.tasks.Task
import com.nimbusds.jose.Algorithm
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.jwk.KeyType
import com.nimbusds.jose.jwk.KeyUse
import io.sentry.instrumentation.file.SentryFileOutputStream
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.security.spec.PSSParameterSpec
import java.text.ParseException
import java.util.LinkedList
import kotlin.coroutines.resume
import logging.BuildersKt
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

object NetUtils{
    /**
     * Returns null when no provider supports the algorithm. When PSS parameters are given, they
     * are applied to the new instance, and a rejection is rethrown as a JOSEException.
     */
    fun getSignature(algorithm: String, provider: Provider?, pssParameterSpec: PSSParameterSpec?): Signature? {
        return try {
            if (provider != null) Signature.getInstance(algorithm, provider) else Signature.getInstance(algorithm)
        } catch (unused: NoSuchAlgorithmException) {
            return null
        }.apply {
            pssParameterSpec?.let {
                try {
                    setParameter(pssParameterSpec)
                } catch (e: InvalidAlgorithmParameterException) {
                    throw JOSEException("Invalid RSASSA-PSS salt length parameter: ${e.message}", e)
                }
            }
        }
    }

    fun parseAlgorithm(jsonObject: Map<*, *>): Algorithm? {
        // A missing "alg" member yields null rather than an error.
        val jsonNode = ChargerDao.getString("alg", jsonObject)
            ?: return null
        return Algorithm(jsonNode)
    }

    fun parseKeyType(jsonObject: Map<*, *>): KeyType {
        try {
            val keyType = KeyType.parse(ChargerDao.getString("kty", jsonObject))
            return keyType
        } catch (e: IllegalArgumentException) {
            // Rethrows the parse failure as a ParseException at offset 0, so callers handle a
            // single parse error type.
            throw ParseException(e.message, 0)
        }
    }

    /**
     * Returns null when "use" is absent and the shared constants for the two standard identifiers.
     * Any other non-blank value becomes a custom KeyUse.
     */
    fun parseKeyUse(jsonObject: Map<*, *>): KeyUse? {
        val value = ChargerDao.getString("use", jsonObject) ?: return null
        if (value == KeyUse.SIGNATURE.identifier()) {
            return KeyUse.SIGNATURE
        }
        if (value == KeyUse.ENCRYPTION.identifier()) {
            return KeyUse.ENCRYPTION
        }
        // The use must have a value
        if (value.trim { it <= ' ' }.isEmpty()) {
            throw ParseException("JWK use value must not be empty or blank", 0)
        }
        return KeyUse(value)
    }

    /**
     * Returns null both when "x5c" is absent and when it converts to an empty list.
     */
    fun parseCertChain(jsonObject: Map<*, *>): LinkedList<*>? {
        val x5c = ChargerDao.getGeneric(jsonObject, "x5c", List::class.java)
        val x5cHelper = CertChainUtils.toLinkedList(x5c) ?: return null
        return if (x5cHelper.isEmpty()) null else x5cHelper
    }

    /**
     * Does nothing for a null statement and closes normally when there is no pending error.
     * Otherwise a failure while closing goes to StringCollator.addSuppressed together with e
     * instead of being thrown.
     */
    fun closeSuppressed(c: SQLiteStatement?, e: Throwable?) {
        when {
            c == null -> {}
            e == null -> c.close()
            else -> try {
                c.close()
            } catch (closeError: Throwable) {
                StringCollator.addSuppressed(e, closeError)
            }
        }
    }

    fun CoroutineContext.withPath(message: String?): NamedScope = Scopes.named(ScopeResolver.resolve(this), message)

    /**
     * The message is passed through String.format only when arguments are given, so a literal "%"
     * with no arguments is logged as written.
     */
    fun logError(tag: String, msg: String, vararg args: Any?) {
        BuildersKt.error(tag, if (args.isNotEmpty()) String.format(msg, *args) else msg)
    }
    fun logErrorWithException(e: Exception, tag: String, msg: String, vararg args: Any?) {
        BuildersKt.error(tag, if (args.isNotEmpty()) String.format(msg, *args) else msg, e)
    }

    fun logWarnWithException(e: Exception, tag: String, msg: String, vararg args: Any?) {
        BuildersKt.warn(tag, if (args.isNotEmpty()) String.format(msg, *args) else msg, e)
    }

    fun logWarn(tag: String, msg: String, vararg args: Any?) {
        BuildersKt.warn(tag, if (args.isNotEmpty()) String.format(msg, *args) else msg)
    }

    fun logInfo(tag: String, msg: String, vararg args: Any?) {
        Log.i(tag, if (args.isNotEmpty()) String.format(msg, *args) else msg)
    }

    /**
     * A task that is already complete is returned at once. Otherwise the coroutine suspends until
     * the completion listener, run on TaskExecutors.EXECUTOR, resumes it with the finished task.
     */
    suspend fun <T> awaitTask(task: Task<T>): Any?{
        if(task.isComplete)
            return task

        return suspendCancellableCoroutine<Task<T>> {cont->
            task.addOnCompleteListener (TaskExecutors.EXECUTOR) { t->
                cont.resume(t)
            }
        }
    }

    const val FLAG_DEFAULT = 0
    const val MODE_DEFAULT = 0

    fun source(stream: InputStream) : Source {
        return stream.source()
    }

    fun sink(stream: OutputStream) : Sink {
        return stream.sink()
    }

    /**
     * Wraps the file stream in Sentry file instrumentation before adapting it. With append false,
     * an existing file is truncated.
     */
    fun fileSink(file: File, append: Boolean) : Sink {
        val outputStream = SentryFileOutputStream.Factory.create(FileOutputStream(file, append), file, append)
        return sink(outputStream)
    }

    /**
     * Returns an unbuffered okio Sink over the socket's output stream.
     */
    fun openBufferedStreams(socket: Socket) : Sink {
        return socket.sink()
    }

    fun openSource(socket: Socket) : Source {
        return socket.source()
    }

    fun asBufferedSource(sink: Source) : BufferedSource {
        return sink.buffer()
    }

    fun asBufferedSink(sink: Sink) : BufferedSink {
        return sink.buffer()
    }

    /**
     * Each Long packs two float bit patterns, the high 32 bits and the low 32 bits. If offset
     * holds (1.0, 2.0) and size holds (3.0, 4.0), the result is Rect(1, 2, 4, 6).
     */
    fun toRect(offset: Long, size: Long): Rect {
        val right = Float.fromBits((offset shr 32).toInt()) + Float.fromBits((size shr 32).toInt())
        val bottom = Float.fromBits(offset.toInt()) + Float.fromBits(size.toInt())
        return Rect(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt()), right, bottom)
    }

    /**
     * True only when the error has a cause and its message contains "getsockname failed".
     */
    fun isGetsocknameFailure(e: AssertionError): Boolean {
        return (e.cause != null && e.message?.contains("getsockname failed") == true)
    }

}
