/*
 * Wraps one untyped source object, and each method casts that source to the type it needs, so a
 * method works only on an instance built from a matching source and otherwise throws
 * ClassCastException. It builds a Sentry outbox component from options, assembles a nested request
 * map from device and Build data, applies theme attributes to a MainActivity, and updates a shared
 * state holder with a retry loop.
 */
package app.callbacks3

import Ef.m0_2
import Ef.n0_2
import X1.F_2
import X1.J_2
import X1.U_2
import X1.X_2
import X1.c_2
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import androidx.work.impl.WorkDatabase
import app.di3.BaseApplication
import com.elmetec.android.xealnfc.ui.main.MainActivity
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.k0_2
import io.sentry.s0_2
import io.sentry.t0_2
import java.io.File
import java.util.Locale

class AppHelper(val source: Any) : t0_2, u8.c_2 {

    constructor(workDatabase: WorkDatabase) : this(workDatabase as Any)
    constructor() : this(n0_2.a(X_2.b))
    constructor(b: BaseApplication) : this(b.getString(2132018252))

    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context) : this(V9.j_2(context))

    /**
     * The outbox path comes from the options held by the source, not from the options argument;
     * the argument only supplies reader, serializer, logger and flush timeout.
     */
    override fun a(options: SentryAndroidOptions): s0_2? {
        val outboxPath = ((source as C2.v_2).a as SentryAndroidOptions).outboxPath
        if (outboxPath != null && t0_2.b(outboxPath, options.logger)) {
            val envelopeSender = k0_2(
                options.envelopeReader,
                options.serializer,
                options.logger,
                options.flushTimeoutMillis
            )
            val logger = options.logger
            val file = File(outboxPath)
            return s0_2(logger, outboxPath, envelopeSender, file)
        }
        // Reached when the path is null or t0_2.b rejects it, so the caller gets null.
        options.logger.e(SentryLevel.ERROR, "No outbox dir path is defined in options.")
        return null
    }


    /**
     * A null event gives empty strings for keys d and e and for the first result argument; key l
     * is added only when manager.b is non-null, so the device map has nine or ten entries.
     */
    fun buildRequestParams(event: V9.e_2?): V9.i_2 {
        val manager = this.source as V9.j_2
        val tagVel = "21.0.0"
        val serialSrc = "android-sdk"
        val javaTag = tagVel
        val timezoneEntry = mapOf(
            "c" to mapOf("v" to Locale.getDefault().toString()),
            "d" to mapOf("v" to manager.e),
            "f" to mapOf("v" to manager.d),
            "g" to mapOf("v" to manager.c)
        )
        val deviceFields = buildMap<String, Any> {
            put("d", event?.b ?: "")
            put("e", event?.c ?: "")
            put("k", manager.a)
            put("o", Build.VERSION.RELEASE)
            put("p", Build.VERSION.SDK_INT)
            put("q", Build.MANUFACTURER)
            put("r", Build.BRAND)
            put("s", Build.MODEL)
            put("t", Build.TAGS)
            manager.b?.let { put("l", it) }
        }
        val request = mapOf(
            "v2" to 1,
            "tag" to javaTag,
            "src" to serialSrc,
            "a" to timezoneEntry,
            "b" to deviceFields
        )
        return V9.i_2(event?.a ?: "", request)
    }


    val state: U_2
        get() = (source as m0_2<U_2>).value

    fun applyThemeAttributes() {
        val themeValue = TypedValue()
        val resolve = (source as MainActivity).theme
        // The same TypedValue is reused, so each resolveAttribute call overwrites what the
        // previous one stored.
        resolve.resolveAttribute(2130970059, themeValue, true)
        if (resolve.resolveAttribute(2130970057, themeValue, true)) {
            resolve.getDrawable(themeValue.resourceId)
        }
        resolve.resolveAttribute(2130969761, themeValue, true)
        applyThemeOverride(resolve, themeValue)

    }

    fun applyThemeOverride(resolve: Resources.Theme, themeValue: TypedValue) {
        // The theme changes only when the attribute resolves to a nonzero resource id, since 0
        // names no resource.
        if (resolve.resolveAttribute(2130969625, themeValue, true)) {
            val i: Int = themeValue.resourceId
            if (i != 0) {
                (source as MainActivity).setTheme(i)
            }
        }
    }

    fun setState(newState: U_2) {
        // Retries until a(expect, updated) accepts the change, re-reading the current value on
        // each pass so a decision is never based on a stale state.
        while (true) {
            val _value = (source as m0_2<U_2>)
            val expect = _value.value
            val oldState = expect
            // A held data state is only replaced by a newer one; a final state is never replaced.
            val updated = when {
                oldState is J_2 -> newState
                oldState == X_2.b -> newState
                // For example, a held c_2 with a = 3 is replaced by a new state with a = 5 but
                // kept when the new a is 3 or less.
                oldState is c_2 -> if (newState.a > oldState.a) newState else oldState
                oldState is F_2 -> oldState
                else -> throw NoWhenBranchMatchedException()
            }
            if (_value.a(expect, updated)) break
        }
    }

    override fun zza(): Any = (source as u6.d_2).a as Context
}
