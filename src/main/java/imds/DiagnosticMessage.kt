/*
 * Builds a value only when invoked, choosing by kind among six cases: IMDS error text, a code, a
 * comparison, an input connection, signature text and a saved view hierarchy state.
 */
package imds

import M.C1_2

import W0.G_2

import android.os.Parcelable

import android.util.SparseArray

import android.view.inputmethod.BaseInputConnection

import b1.E_2

/**
 * Deferred value; [kind] selects how it is computed from [resolver].
 */
class DiagnosticMessage(
    val resolver: Any?,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val error = resolver as ImdsError
            "Non retryable IMDS error: statusCode=" + error.statusCode + "; " + error.message
        }
        // Falls back to an empty string when e or its code is null.
        1 -> (resolver as Ib.i_2).w.e?.code ?: ""
        2 -> {
            val field = resolver as C1_2
            field.b_5 == (field.a_6.value as G_2?)?.a?.a
        }
        3 -> BaseInputConnection((resolver as E_2).a, false)
        4 -> "Calculated signature: " + (resolver as String)
        else -> {
            val array = SparseArray<Parcelable>()
            (resolver as l1.l).O.saveHierarchyState(array)
            array
        }
    }
}
